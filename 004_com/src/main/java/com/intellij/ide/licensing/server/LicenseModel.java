package com.intellij.ide.licensing.server;

/** The licence state a licence-server panel shows. */
public class LicenseModel {
}
