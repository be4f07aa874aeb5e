package com.intellij.ide.remote.session;

/** An entry of the sharing settings; a card panel reads it through members named in a string table. */
public class LicenseEntryItem<T> {
}
