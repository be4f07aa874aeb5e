package com.intellij.ide.I.T;

/** A change event {@link com.intellij.ide.I.m.I.V} listens to. */
public class D {
}
