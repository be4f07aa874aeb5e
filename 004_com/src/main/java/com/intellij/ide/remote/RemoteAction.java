package com.intellij.ide.remote;

/** An action a remote-session controller serves. */
public interface RemoteAction {
}
