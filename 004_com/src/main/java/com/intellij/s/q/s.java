package com.intellij.s.q;

/** A component that shows an entry of a model. */
public class s {
}
