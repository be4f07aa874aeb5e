package com.intellij.ide.license;

/** The registry of services a consent is sent through. */
public class ServiceRegistry {
}
