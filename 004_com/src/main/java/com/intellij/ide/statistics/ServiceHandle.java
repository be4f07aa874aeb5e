package com.intellij.ide.statistics;

/** The handle of a logging service; it is read through its members, named in a string table. */
public class ServiceHandle {
}
