package com.intellij.ide.remote.session;

/** An item of a remote session shown by its text. */
public class DisplayItem {
  private final String text;

  public DisplayItem(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
