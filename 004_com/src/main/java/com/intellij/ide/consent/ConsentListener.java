package com.intellij.ide.consent;

/** Listens to a consent option. */
public class ConsentListener {
}
