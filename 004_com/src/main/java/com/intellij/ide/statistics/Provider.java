package com.intellij.ide.statistics;

/** What a logged event comes from. */
public class Provider {
}
