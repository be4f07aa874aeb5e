package com.intellij.ide.I.m.I;

/** An entry of a model, paired with the component that shows it. */
public class e<T> {
}
