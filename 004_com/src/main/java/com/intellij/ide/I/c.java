package com.intellij.ide.I;

/** An item {@link com.intellij.ide.I.m.I.r} maps to a component. */
public class c {
}
