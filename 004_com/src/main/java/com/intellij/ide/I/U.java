package com.intellij.ide.I;

/** Holds the current item; read by {@link com.intellij.ide.I.m.I.V}. */
public class U {
}
