package com.intellij.ide.remote;

/** What a remote-session action acts on. */
public class ActionContext {
}
