package com.intellij.ide.license;

/** Listens to the events of a licensing session. */
public interface LicenseListener {
}
