package com.intellij.ide.license.model;

/** Holds the item of a consent option. */
public class ItemHolder<T> {
}
