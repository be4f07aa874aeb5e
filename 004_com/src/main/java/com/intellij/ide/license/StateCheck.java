package com.intellij.ide.license;

/** The licence state query. */
public class StateCheck {
}
