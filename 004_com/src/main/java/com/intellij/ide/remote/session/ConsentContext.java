package com.intellij.ide.remote.session;

/** The consent state of a remote session; it is read through members named in a string table. */
public class ConsentContext {
}
