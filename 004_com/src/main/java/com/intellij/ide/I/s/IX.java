package com.intellij.ide.I.s;

/** An item that is accepted unless it is flagged (members reached through the string table). */
public class IX {
}
