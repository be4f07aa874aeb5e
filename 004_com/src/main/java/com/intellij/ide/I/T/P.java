package com.intellij.ide.I.T;

/** A kind of statistics event (named in a string table). */
public class P {
}
