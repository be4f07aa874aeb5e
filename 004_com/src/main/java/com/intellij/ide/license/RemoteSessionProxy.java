package com.intellij.ide.license;

/** The sessions of a remote connection, by id. */
public class RemoteSessionProxy {
}
