package com.intellij.ide.license;

/** Stops a JSON walk: the visitor has what it wants. */
final class SkipException extends RuntimeException {
  SkipException() {
    super(null, null, false, false);
  }
}
