package com.intellij.ide.remote;

/** A control-flow flag of the consent code. */
public class Flag {
}
