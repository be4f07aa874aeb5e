package com.intellij.ide.license;

/** A probe of a licence source. */
public class Probe {
}
