package com.intellij.ide.I.m.I;

/** An option of a model that a view shows as a label ({@link com.intellij.ide.I.m.sB}). */
public interface sh {
}
