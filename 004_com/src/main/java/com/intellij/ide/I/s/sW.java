package com.intellij.ide.I.s;

import java.util.Date;

/** An item is no longer valid since the given date. */
public class sW extends Exception {
  private final Date date;

  public sW(Date date, long key) {
    this.date = date;
  }
}
