/*
 * Plain stand-in for the installer host's uninstall proxy (the host program is not available).
 */
package com.zerog.ia.api.pub;

public class UninstallerProxy {
}
