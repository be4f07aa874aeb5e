package com.intellij.ide.license;

/** A type a JSON document is read into. */
public class ClassRef {
}
