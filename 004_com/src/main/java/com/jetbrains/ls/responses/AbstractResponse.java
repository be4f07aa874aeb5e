package com.jetbrains.ls.responses;

/** A response of the licence server protocol: its code and message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }
}
