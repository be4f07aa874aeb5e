package com.intellij.ide.license;

/** The licence server could not be reached. */
public class NetworkException extends RuntimeException {
  public NetworkException(String message) {
    super(message);
  }
}
