package com.intellij.ide.consent.access;

/** How a consent guard is accessed. */
public class AccessMode {
}
