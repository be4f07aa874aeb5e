package com.intellij.ide.statistics;

/** Where in the UI a logged event happened. */
public class EventNode {
}
