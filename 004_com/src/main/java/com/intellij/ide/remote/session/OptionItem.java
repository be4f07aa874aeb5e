package com.intellij.ide.remote.session;

/** A titled option or tip shown in a session panel. */
public class OptionItem {
  public final String title;
  public final String text;

  public OptionItem(String title, String text) {
    this.title = title;
    this.text = text;
  }
}
