/*
 * Carries the fields of a ticket request as final public values, each set once by the constructor.
 * The build number is held apart in the base class and set through its setter.
 */
package com.jetbrains.ls.requests;

/** Asks the licence server for a floating ticket. */
public class ObtainTicketRequest extends AbstractRequest {
  public final long sessionId;
  public final String authToken;
  public final int timeoutSec;
  public final int version;
  public final boolean dense;
  public final String token;
  public final String primaryInfo;
  public final String secondaryInfo;
  public final String extraInfo;

  /**
   * Each argument is stored exactly as given and nothing is checked, so null strings and any
   * numbers pass through unchanged.
   */
  public ObtainTicketRequest(long sessionId, String authToken, int timeoutSec, int version, boolean dense, String token,
                             String primaryInfo, String secondaryInfo, String extraInfo) {
    this.sessionId = sessionId;
    this.authToken = authToken;
    this.timeoutSec = timeoutSec;
    this.version = version;
    this.dense = dense;
    this.token = token;
    this.primaryInfo = primaryInfo;
    this.secondaryInfo = secondaryInfo;
    this.extraInfo = extraInfo;
  }
}
