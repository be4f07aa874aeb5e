package com.intellij.ide.licensing.server;

/** How urgent a licence-server message is. */
public class LicenseSeverity {
}
