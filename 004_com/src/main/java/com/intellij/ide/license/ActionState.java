package com.intellij.ide.license;

/** The state a scheduled licensing action is in. */
public class ActionState {
}
