package com.intellij.ide.license;

/** A date in a licence, as its text. */
public class ParsedDate {
  public final String text;

  public ParsedDate(int keyHigh, long keyLow, String text) {
    this.text = text;
  }
}
