/*
 * Carries the fields of a ticket prolongation as final public values, each set once by the
 * constructor. The build number is held by the base class.
 */
package com.jetbrains.ls.requests;

/** Asks the licence server to prolong a floating ticket. */
public class ProlongTicketRequest extends AbstractRequest {
  public final long sessionId;
  public final String authToken;
  public final String ticketId;
  public final String ticket;
  public final String primaryInfo;
  public final String secondaryInfo;
  public final String extraInfo;

  /**
   * Here authToken comes before ticketId, the reverse of the release request. Both are Strings, so
   * swapping them by position still compiles.
   */
  public ProlongTicketRequest(long sessionId, String authToken, String ticketId, String ticket, String primaryInfo,
                              String secondaryInfo, String extraInfo) {
    this.sessionId = sessionId;
    this.authToken = authToken;
    this.ticketId = ticketId;
    this.ticket = ticket;
    this.primaryInfo = primaryInfo;
    this.secondaryInfo = secondaryInfo;
    this.extraInfo = extraInfo;
  }
}
