package com.intellij.ide.license;

/** Listens to the outcome of a licence ticket task. */
public class Listener {
}
