package com.intellij.ide.I.s;

/** A match condition handed to an item's container. */
public class Ir {
  public Ir() {
  }
}
