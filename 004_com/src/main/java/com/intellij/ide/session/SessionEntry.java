package com.intellij.ide.session;

/** A remote session as listed for its user. */
public class SessionEntry {
}
