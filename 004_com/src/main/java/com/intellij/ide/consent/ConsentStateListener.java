package com.intellij.ide.consent;

/** Listens to the state of a consent option. */
public class ConsentStateListener {
}
