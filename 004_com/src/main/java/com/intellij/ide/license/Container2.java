package com.intellij.ide.license;

/** A stored licence entry that holds other entries. */
public class Container2 implements com.intellij.licensing.model.ComponentTarget, com.intellij.components.model.ComponentTarget {
}
