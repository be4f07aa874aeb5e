package com.jetbrains.ls.requests;

/** A request of the licence server protocol. */
public abstract class AbstractRequest {
  private String buildNumber;

  /** The build of the IDE that sends the request. */
  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
