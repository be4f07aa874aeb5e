package com.intellij.common.target;

/** What a licensing notification is about. */
public interface ComponentTarget {
}
