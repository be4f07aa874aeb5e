package com.intellij.ide.remote.license;

/** A consent request waiting for its answer. */
public class PendingConsent {
}
