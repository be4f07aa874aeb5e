package com.intellij.ide.metadata;

/** A plug-in of the backend, as the plug-in manager lists it. */
public class BackendPlugin {
}
