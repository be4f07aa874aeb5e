package com.intellij.ide.I;

/** An item the models select among; {@link com.intellij.ide.I.m.I.V} keeps a model per item. */
public class J {
}
