package com.intellij.ide.remote;

/** The host of a remote session that a session action handler serves. */
public class SessionHost implements RemoteAction {
}
