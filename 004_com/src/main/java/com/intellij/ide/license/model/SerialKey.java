package com.intellij.ide.license.model;

/** The key of a licence serial. */
public class SerialKey {
}
