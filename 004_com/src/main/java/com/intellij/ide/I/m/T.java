package com.intellij.ide.I.m;

/** The model of a flow's host: the context its step views are built in. */
public interface T {
}
