package com.intellij.ide.license;

/** A licence obtained from a licence server. */
public class ServerLicense extends LicenseState {
}
