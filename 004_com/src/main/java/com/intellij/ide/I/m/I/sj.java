package com.intellij.ide.I.m.I;

/** A model with settings cards; the views read their settings through it. */
public interface sj extends h {
}
