package com.intellij.ide.license;

/** A licence entry stored as its serialized text. */
public interface SerializableTarget extends com.intellij.licensing.model.ComponentTarget {
}
