package com.intellij.shared.components;

/** A component a remote session shows. */
public interface ComponentTarget {
}
