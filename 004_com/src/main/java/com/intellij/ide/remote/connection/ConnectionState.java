package com.intellij.ide.remote.connection;

/** A state of the connection of a remote session. */
public class ConnectionState {
}
