package com.intellij.ide.remote.connection;

/** The connection of a remote session; its state is read through members named in a string table. */
public class ConnectionModel {
}
