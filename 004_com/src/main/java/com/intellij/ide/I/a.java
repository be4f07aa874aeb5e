/*
 * Declares the operations a licence source offers, as lookups keyed by one long or by a split int
 * and long key that return checkers, stored entries, items, counts and dates.
 */
package com.intellij.ide.I;

import com.intellij.ide.I.s.I8;
import com.intellij.ide.I.s.IZ;

import java.util.Date;

/** A licence source's view, implemented by {@link com.intellij.ide.I.I.q}. */
public interface a {
  boolean s(int keyHigh, long keyLow);

  boolean I_3(long key);

  com.intellij.s.q.s s(String value, long key);

  IZ s(String value, int keyHigh, long number, String firstText, String secondText, int amount, long keyLow,
       String thirdText, String fourthText, String fifthText);

  K s();

  I8 s_3(long key);

  int s_4(long key);

  J s_5(long key);

  Date I(long key);
}
