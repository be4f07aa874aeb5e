package com.intellij.ide.dialogs;

/** Handles the action a welcome dialog shows. */
public class Handler {
}
