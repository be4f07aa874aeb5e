package com.intellij.ide.license;

/** Marks a licence bound to a session pair. */
public interface SessionPairMarker {
}
