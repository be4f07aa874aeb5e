package com.intellij.ide.dialogs;

import com.intellij.ide.metadata.LicenseKey;

/** The licensing messages shown for the licence stored under a key. */
public class MessageDialogs {
  public final LicenseKey licenseKey;

  public MessageDialogs(LicenseKey licenseKey, long key) {
    this.licenseKey = licenseKey;
  }
}
