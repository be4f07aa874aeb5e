package com.intellij.ide.remote.dialogs.session;

import com.intellij.ide.dialogs.BannerSeverity;

/** The base of a session banner: how urgent it is. */
public class ReflectiveProxy {
  protected final BannerSeverity severity;

  public ReflectiveProxy(long key, BannerSeverity severity) {
    this.severity = severity;
  }
}
