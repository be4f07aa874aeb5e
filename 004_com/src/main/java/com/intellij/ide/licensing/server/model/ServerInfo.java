package com.intellij.ide.licensing.server.model;

/** What a licence server told about itself. */
public class ServerInfo {
}
