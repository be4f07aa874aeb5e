package com.intellij.ide.statistics;

/** What a logged action was; it is read through its members, named in a string table. */
public class ActionInfo {
}
