package com.intellij.ide.license;

/** A message shown for a licensing session. */
public class SessionMessage {
}
