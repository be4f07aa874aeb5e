package com.intellij.ide.license;

/** A change of the licence state that sessions are told about. */
public class LicenseEvent {
}
