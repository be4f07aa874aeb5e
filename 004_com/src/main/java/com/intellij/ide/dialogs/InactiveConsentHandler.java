package com.intellij.ide.dialogs;

/** Handles consent while no consent dialog is active. */
public class InactiveConsentHandler {
}
