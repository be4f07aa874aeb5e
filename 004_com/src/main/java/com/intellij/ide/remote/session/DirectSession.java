package com.intellij.ide.remote.session;

/** A remote session connected directly, without a relay. */
public class DirectSession {
}
