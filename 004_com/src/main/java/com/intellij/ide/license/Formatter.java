package com.intellij.ide.license;

/** Formats a licence for display. */
public class Formatter {
}
