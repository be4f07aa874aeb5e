package com.intellij.ide.consent;

/** What a dialog action acts on. */
public class ActionContext {
}
