package com.intellij.ide.remote.session;

/** Something shared in a remote session. */
public class SharedItem {
}
