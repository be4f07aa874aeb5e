package com.intellij.ide.I.I;

/** The source {@link q} reads its values from (through members named in its string table). */
public class s {
}
