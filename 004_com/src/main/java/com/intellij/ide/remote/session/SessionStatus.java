package com.intellij.ide.remote.session;

/** The status of a subscription session. */
public class SessionStatus {
}
