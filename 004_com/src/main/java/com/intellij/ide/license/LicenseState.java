package com.intellij.ide.license;

/** The licence state a session reports. */
public class LicenseState {
}
