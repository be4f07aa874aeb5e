package com.intellij.ide.remote.session;

/** A session in a list: its label and detail line. */
public class SessionEntry {
  private final String label;
  private final String detail;

  public SessionEntry(String label, String detail) {
    this.label = label;
    this.detail = detail;
  }

  public String label() {
    return label;
  }

  public String detail() {
    return detail;
  }
}
