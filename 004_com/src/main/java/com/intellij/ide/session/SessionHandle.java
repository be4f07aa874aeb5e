package com.intellij.ide.session;

/** The handle of an active remote session. */
public class SessionHandle {
}
