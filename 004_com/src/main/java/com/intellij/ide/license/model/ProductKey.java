package com.intellij.ide.license.model;

/** The key of a licensed product. */
public class ProductKey {
}
