package com.intellij.ide.remote.session;

/** The model of the sharing settings a card panel shows; the panel subscribes to it through members named in a string table. */
public class SettingsModel {
}
