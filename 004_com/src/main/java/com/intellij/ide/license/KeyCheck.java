package com.intellij.ide.license;

/** The licence key check query. */
public class KeyCheck {
}
