package com.intellij.ide.statistics;

/** The data of a usage event being built; its fields are added through members named in a string table. */
public class EventRecord {
}
