#!/usr/bin/env bash
# Builds HAWKS, lays out an install folder in target/install with the Hawks data folder and the
# reference documents, runs the installer action Cpw3 on it through the stand-in runner (it writes
# Hawks.properties), and starts the main window there. The web sites are replaced by the stand-in
# server (stubs/WebStandIn, reached as the http and ftp proxy) and the browser by stubs/browser.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
classes=$PWD/target/classes
dir=$PWD/target/install
mkdir -p "$dir/Classes"
cp -r Hawks "$dir/"
cp docs/*.pdf "$dir/"
java -cp "$classes" RunInstallAction Cpw3 "$dir"
port=${PROXY_PORT:-8089}
java -cp "$classes" WebStandIn "$port" stubs/web &
trap 'kill $!' EXIT
cd "$dir"
BROWSER=$OLDPWD/stubs/browser java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  -Dftp.proxyHost=127.0.0.1 -Dftp.proxyPort="$port" -cp "$classes" Hawks
