package com.intellij.ide.remote.session;

/** The context the sharing settings of a session are edited in. */
public class SettingsContext {
}
