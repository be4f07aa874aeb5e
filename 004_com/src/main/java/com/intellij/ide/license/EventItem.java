package com.intellij.ide.license;

/** An event of a licensing session. */
public class EventItem {
}
