package com.jetbrains.config;

/**
 * A client of the licence server. The server is not part of this build: requests reach it only through members named
 * in a string table that is not in the source, so none is sent.
 */
public abstract class BaseClient {
}
