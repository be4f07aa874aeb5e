package com.intellij.ide.license;

import java.io.IOException;

/** A JSON document does not have the shape the walk expects. */
public class JsonWalkException extends IOException {
  public JsonWalkException(String message) {
    super(message);
  }
}
