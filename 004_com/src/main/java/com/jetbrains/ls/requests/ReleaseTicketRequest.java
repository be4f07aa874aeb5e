/*
 * Carries the fields of a ticket release as final public values, each set once by the constructor.
 * The build number is held by the base class.
 */
package com.jetbrains.ls.requests;

/** Gives a floating ticket back to the licence server. */
public class ReleaseTicketRequest extends AbstractRequest {
  public final long sessionId;
  public final String ticketId;
  public final String authToken;
  public final String ticket;
  public final String primaryInfo;
  public final String secondaryInfo;
  public final String extraInfo;

  /**
   * Here ticketId precedes authToken, the opposite order to the prolong request. Callers must
   * match the arguments by position.
   */
  public ReleaseTicketRequest(long sessionId, String ticketId, String authToken, String ticket, String primaryInfo,
                              String secondaryInfo, String extraInfo) {
    this.sessionId = sessionId;
    this.ticketId = ticketId;
    this.authToken = authToken;
    this.ticket = ticket;
    this.primaryInfo = primaryInfo;
    this.secondaryInfo = secondaryInfo;
    this.extraInfo = extraInfo;
  }
}
