package com.intellij.ide.license;

/** The registry of clients a consent is reported to. */
public class ClientRegistry {
}
