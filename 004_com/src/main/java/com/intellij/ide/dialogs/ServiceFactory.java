package com.intellij.ide.dialogs;

/** Makes the services a session task uses. */
public class ServiceFactory {
}
