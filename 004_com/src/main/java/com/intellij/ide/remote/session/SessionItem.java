package com.intellij.ide.remote.session;

/** An item of a session task: its title and details. */
public class SessionItem {
  private final String title;
  private final String details;

  public SessionItem(String title, String details) {
    this.title = title;
    this.details = details;
  }

  public String getTitle() {
    return title;
  }

  public String getDetails() {
    return details;
  }
}
