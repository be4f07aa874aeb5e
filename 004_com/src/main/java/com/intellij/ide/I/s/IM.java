package com.intellij.ide.I.s;

/** An item checked against the product code (members reached through the string table). */
public class IM {
}
