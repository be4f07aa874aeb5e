package com.intellij.ide.session.dialogs;

/** A consent given in an active session. */
public class ActiveConsent {
}
