package com.intellij.ide.welcome;

/** What a dialog action acts on. */
public class ActionContext {
}
