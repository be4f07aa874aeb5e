package com.intellij.service.model;

/** A licensed component the licensing code reports on; it is read through its members, named in a string table. */
public class ComponentTarget {
}
