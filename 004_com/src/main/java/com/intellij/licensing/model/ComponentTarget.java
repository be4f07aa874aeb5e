package com.intellij.licensing.model;

/** A licence entry that storage reads and writes. */
public interface ComponentTarget {
}
