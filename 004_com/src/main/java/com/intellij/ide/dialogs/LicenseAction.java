package com.intellij.ide.dialogs;

import com.intellij.openapi.application.Application;

/** An action taken on the application's licence, for instance obtaining a ticket. */
public interface LicenseAction {
  void activate(Application application);

  void onTicketExpired(long currentTimeMillis);
}
