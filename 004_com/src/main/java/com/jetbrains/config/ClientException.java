package com.jetbrains.config;

/** The licence server refused a request or could not be reached. */
public class ClientException extends Exception {
  private static boolean flagged;

  public ClientException(String message) {
    super(message);
  }

  /** The control-flow flag of the client; no flow sets it. */
  static boolean isFlagged() {
    return flagged;
  }
}
