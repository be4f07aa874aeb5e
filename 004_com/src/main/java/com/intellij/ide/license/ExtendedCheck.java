package com.intellij.ide.license;

/** The extended licence check query. */
public class ExtendedCheck {
}
