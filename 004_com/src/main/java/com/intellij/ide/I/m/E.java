package com.intellij.ide.I.m;

/** The kind of context a model belongs to. */
public enum E {
}
