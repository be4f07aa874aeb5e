package com.intellij.ide.license.model;

/** The key of a licence serial number. */
public class SerialNumberKey {
}
