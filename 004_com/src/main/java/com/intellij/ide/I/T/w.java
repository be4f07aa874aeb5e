package com.intellij.ide.I.T;

/** A statistics group (named in a string table). */
public class w {
}
