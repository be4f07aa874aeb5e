package com.intellij.ide.remote.session;

/** The events of a remote session that a session action handler listens to. */
public class SessionEvents {
}
