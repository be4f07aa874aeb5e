package com.intellij.ide.session.dialogs;

/** What an exit dialog hands the decision to. */
public class ExitDelegate {
}
