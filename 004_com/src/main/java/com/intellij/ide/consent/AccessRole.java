package com.intellij.ide.consent;

/** The role the user has in a remote session; the consent code reads it through its members. */
public class AccessRole {
}
