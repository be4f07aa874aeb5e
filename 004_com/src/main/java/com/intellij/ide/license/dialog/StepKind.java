package com.intellij.ide.license.dialog;

/** The kind of a licensing dialog step. */
public class StepKind {
}
