package com.jetbrains.codewithme.bytes;

/** A value whose content can be read as bytes. */
public interface ContentView {
}
