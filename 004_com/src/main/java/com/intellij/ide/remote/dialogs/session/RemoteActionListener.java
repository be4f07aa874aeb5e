package com.intellij.ide.remote.dialogs.session;

/** Something that reacts to the actions of a remote session banner. */
public interface RemoteActionListener {
}
