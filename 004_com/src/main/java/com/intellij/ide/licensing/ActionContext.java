package com.intellij.ide.licensing;

/** What a dialog action acts on. */
public class ActionContext {
}
