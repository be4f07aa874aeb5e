package com.intellij.ide.license.model;

/** A consent request failed. */
public class ConsentException extends Exception {
  public ConsentException(String message) {
    super(message);
  }
}
