package com.intellij.ide.I.m;

/** The presenter the models are shown through. */
public class sw {
}
