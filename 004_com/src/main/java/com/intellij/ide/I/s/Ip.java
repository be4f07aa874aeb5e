package com.intellij.ide.I.s;

/** A text parsed for its parts (members reached through the string table). */
public class Ip {
  private final String text;

  public Ip(String text) {
    this.text = text;
  }
}
