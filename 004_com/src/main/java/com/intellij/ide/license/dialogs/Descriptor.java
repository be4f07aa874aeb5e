package com.intellij.ide.license.dialogs;

/** Describes a component a remote session shows. */
public class Descriptor {
}
