package com.intellij.ide.remote.license;

/** The state of a consent; it is read through its members, named in a string table. */
public class ConsentState {
}
