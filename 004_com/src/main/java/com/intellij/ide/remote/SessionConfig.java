package com.intellij.ide.remote;

/** The configuration of a remote session; it is read through members named in a string table. */
public class SessionConfig {
}
