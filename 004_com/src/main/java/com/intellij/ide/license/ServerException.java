package com.intellij.ide.license;

/** The licence server refused a request. */
public class ServerException extends RuntimeException {
  public ServerException(String message) {
    super(message);
  }
}
