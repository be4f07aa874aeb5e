package com.intellij.ide.license.dialogs;

import com.intellij.openapi.application.Application;

/** Something the licensing notifications do with the application once it can. */
@FunctionalInterface
public interface LicenseAction {
  void run(Application application);
}
