package com.intellij.ide.I.s;

/** An item does not match. */
public class s_ extends Exception {
  public s_(String message) {
    super(message);
  }
}
