/*
 * Holds the parts of a licence item in immutable fields, set once in the constructor and never
 * changed.
 */
package com.intellij.ide.I.s;

/** A licence item built from its parts. */
public class IZ {
  private final String value;
  private final long number;
  private final String firstText;
  private final String secondText;
  private final int amount;
  private final String thirdText;
  private final String fourthText;
  private final String fifthText;

  /**
   * The key argument is taken but not stored. The parameter order differs from the one a.s uses
   * for the same parts, so callers must pass the arguments in this constructor's own order.
   */
  public IZ(String value, long number, String firstText, String secondText, int amount, String thirdText,
            String fourthText, long key, String fifthText) {
    this.value = value;
    this.number = number;
    this.firstText = firstText;
    this.secondText = secondText;
    this.amount = amount;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }
}
