package com.intellij.ide.dialogs;

/** Handles what the user chose in a licensing dialog. */
public class Delegate {
}
