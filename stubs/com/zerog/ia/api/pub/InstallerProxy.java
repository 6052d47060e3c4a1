/*
 * Plain stand-in for the installer host's proxy (the host program is not available): it knows
 * the folder the product is installed in and substitutes it for $USER_INSTALL_DIR$.
 */
package com.zerog.ia.api.pub;

public class InstallerProxy {

    private final String installDir;

    public InstallerProxy(String installDir) {
        this.installDir = installDir;
    }

    /**
     * Only $USER_INSTALL_DIR$ is replaced here, while the host's proxy resolves every installer
     * variable in the string.
     */
    public String substitute(String s) {
        return s.replace("$USER_INSTALL_DIR$", installDir);
    }
}
