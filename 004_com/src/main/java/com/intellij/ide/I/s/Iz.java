package com.intellij.ide.I.s;

/** A match condition on a product code, handed to an item's container. */
public class Iz {
  private final String code;

  public Iz(String code) {
    this.code = code;
  }
}
