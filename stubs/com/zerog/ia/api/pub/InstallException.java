/*
 * Plain stand-in for the installer host's exception (the host program is not available).
 */
package com.zerog.ia.api.pub;

/**
 * This stub has only the default constructor, while the host's exception also takes a message.
 */
public class InstallException extends Exception {
}
