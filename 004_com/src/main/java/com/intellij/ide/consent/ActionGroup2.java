package com.intellij.ide.consent;

/** A group of consent actions. */
public class ActionGroup2 {
}
