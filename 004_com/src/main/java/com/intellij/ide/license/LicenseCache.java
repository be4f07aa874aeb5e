package com.intellij.ide.license;

/** The licence state of a session, cached for its context. */
public class LicenseCache extends LicenseState {
  public final ActionContext context;

  public LicenseCache(long key, ActionContext context) {
    this.context = context;
  }
}
