/*
 * Plain stand-in for the installer host's action API (the host program is not available):
 * the member the installer action Cpw3 implements and the host calls.
 */
package com.zerog.ia.api.pub;

/**
 * Only install is declared here; the host's class also declares uninstall and the install and
 * uninstall status-message methods as abstract.
 */
public abstract class CustomCodeAction {

    public abstract void install(InstallerProxy ip) throws InstallException;
}
