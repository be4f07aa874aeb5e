package com.intellij.ide.dialogs;

/** Handles consent through the remote dialogs. */
public class RemoteDialogs {
}
