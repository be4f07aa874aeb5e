package com.intellij.ide.license;

/** A licence used offline. */
public class OfflineLicense extends LicenseState {
}
