package com.intellij.ide.license;

/** Receives the events of a JSON walk. */
public interface JsonVisitor {
}
