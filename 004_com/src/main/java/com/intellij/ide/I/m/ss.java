package com.intellij.ide.I.m;

/** A subscriber of the changes {@link com.intellij.ide.I.m.I.V} publishes. */
public class ss {
}
