package com.intellij.components.model;

/** What a licensing session's events are about. */
public interface ComponentTarget {
}
