package com.intellij.ide.license;

/** A licence that has expired. */
public class ExpiredLicense extends LicenseState {
  private final String message;

  public ExpiredLicense(String message) {
    this.message = message;
  }

  /** Says when and why the licence expired. */
  public String getMessage() {
    return message;
  }
}
