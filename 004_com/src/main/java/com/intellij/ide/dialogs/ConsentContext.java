package com.intellij.ide.dialogs;

/** The consent state of the session a welcome dialog asks about; the dialogs read it through its members. */
public class ConsentContext {
}
