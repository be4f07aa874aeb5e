package com.intellij.ide.consent;

/** What a consent guard is connected to. */
public class ConnectionInfo {
}
