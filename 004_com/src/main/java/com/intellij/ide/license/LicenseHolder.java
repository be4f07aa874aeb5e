package com.intellij.ide.license;

/** A handle on the licence a session runs under. */
public class LicenseHolder {
}
