// Stand-in for the IDE's StatusText: the text an empty component shows.
package com.intellij.util.ui;

public class StatusText {
  private String text = "";

  public String getText() { return text; }

  public StatusText setText(String text) { this.text = text; return this; }
}
