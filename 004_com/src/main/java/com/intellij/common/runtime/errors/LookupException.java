package com.intellij.common.runtime.errors;

/** A value looked up by name is not there. */
public class LookupException extends RuntimeException {
  public LookupException(String message) {
    super(message);
  }
}
