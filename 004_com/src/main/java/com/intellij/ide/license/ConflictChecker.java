package com.intellij.ide.license;

/** Checks a licensing action against others that are running. */
public class ConflictChecker {
}
