package com.intellij.ide.I.m.I;

/** A kind of model; the code tells the kinds apart with instanceof. */
public interface z extends sj {
}
