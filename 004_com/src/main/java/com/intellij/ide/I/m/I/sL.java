package com.intellij.ide.I.m.I;

/** A value merged from two model properties by {@link r}. */
public class sL {
}
