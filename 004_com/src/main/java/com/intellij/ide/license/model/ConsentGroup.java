package com.intellij.ide.license.model;

/** A group of consent options. */
public class ConsentGroup {
}
