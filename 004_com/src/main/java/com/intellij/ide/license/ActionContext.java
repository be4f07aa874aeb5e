package com.intellij.ide.license;

/** Identifies what a licensing action acts on. */
public class ActionContext {
}
