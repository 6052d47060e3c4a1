/*
 * Stand-in for the three spectroscopy web sites and the HITRAN ftp site, which cannot be reached
 * here: a small HTTP server on a loopback port that also answers as an HTTP proxy, so the program
 * reaches it through -Dhttp.proxyHost/-Dhttp.proxyPort (and -Dftp.proxyHost/-Dftp.proxyPort for
 * ftp:// names). It serves the files of a data folder by host and path (<folder>/<host>/<path>)
 * and computes the two pages of the Cologne site from its catalogue files: the search answer,
 * whose fifth line names the catalogue page from column 13 on, and the catalogue page itself, its
 * listing between <pre> and </pre>.
 * Usage: java WebStandIn <port> <data folder>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class WebStandIn {

    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, root));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    private static void answer(HttpExchange exchange, File root) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        File file = new File(new File(root, host), uri.getPath());
        byte[] body = null;
        if (uri.getPath().endsWith("/cgi-bin/cdmssearch") && uri.getQuery() != null) {
            // The search names the catalogue page of the requested catalogue file.
            String cat = uri.getQuery().replaceFirst("^file=", "");
            if (new File(new File(root, host), "cdms/" + cat).isFile()) {
                body = ("<html>\n<head>\n<title>CDMS search</title>\n</head>\nCatalog page cdms/"
                        + cat.replace(".cat", ".html") + "\n").getBytes("ISO-8859-1");
            }
        } else if (file.getName().endsWith(".html")) {
            File cat = new File(file.getParentFile(), file.getName().replace(".html", ".cat"));
            if (cat.isFile()) {
                byte[] head = ("<html><head><title>" + cat.getName() + "</title>\n</head><body><pre>\n")
                        .getBytes("ISO-8859-1");
                byte[] lines = Files.readAllBytes(cat.toPath());
                byte[] tail = "</pre>\n</body></html>\n".getBytes("ISO-8859-1");
                body = new byte[head.length + lines.length + tail.length];
                System.arraycopy(head, 0, body, 0, head.length);
                System.arraycopy(lines, 0, body, head.length, lines.length);
                System.arraycopy(tail, 0, body, head.length + lines.length, tail.length);
            }
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
