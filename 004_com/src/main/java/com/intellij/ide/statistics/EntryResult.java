package com.intellij.ide.statistics;

/** The outcome of a logged entry. */
public class EntryResult {
}
