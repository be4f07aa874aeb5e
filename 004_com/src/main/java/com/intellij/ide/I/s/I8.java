package com.intellij.ide.I.s;

/** The stored licence entry of a source ({@link sm}). */
public interface I8 {
}
