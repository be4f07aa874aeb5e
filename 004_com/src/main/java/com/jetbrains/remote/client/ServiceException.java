package com.jetbrains.remote.client;

/** A remote service answered with an error. */
public class ServiceException extends Exception {
  public ServiceException(String message) {
    super(message);
  }
}
