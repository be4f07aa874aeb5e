package com.intellij.ide.I.D;

/** A service a {@link com.intellij.ide.I.m.I.V} works with. */
public class w {
}
