/*
 * An entry that pairs a value with its resolved form and the dates it runs from and until, all
 * kept unchanged.
 */
package com.intellij.ide.I.s;

import java.util.Date;

/** The entry a source shows for a value. */
public class Ix extends com.intellij.s.q.s {
  private final String value;
  private final String resolved;
  private final Date from;
  private final Date until;

  /**
   * keyHigh and keyLow are taken but not kept; only the value, its resolved form and the two dates
   * are stored.
   */
  public Ix(int keyHigh, String value, String resolved, long keyLow, Date from, Date until) {
    this.value = value;
    this.resolved = resolved;
    this.from = from;
    this.until = until;
  }
}
