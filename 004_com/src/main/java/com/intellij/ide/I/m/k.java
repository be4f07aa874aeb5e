package com.intellij.ide.I.m;

/** The mode a model is shown in; read by {@link com.intellij.ide.I.m.I.V}. */
public enum k {
}
