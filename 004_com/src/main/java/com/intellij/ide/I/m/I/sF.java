package com.intellij.ide.I.m.I;

/** An item a view shows as a check box. */
public interface sF {
}
