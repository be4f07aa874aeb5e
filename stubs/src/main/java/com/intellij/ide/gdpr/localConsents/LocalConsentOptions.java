// Stand-in for the IDE's local consent options: the user's local permissions, kept in memory.
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();

  private volatile boolean traceDataCollectionNonComPermission;

  private LocalConsentOptions() {
  }

  public void setTraceDataCollectionNonComPermission(boolean permitted) {
    traceDataCollectionNonComPermission = permitted;
  }

  public boolean getTraceDataCollectionNonComPermission() {
    return traceDataCollectionNonComPermission;
  }
}
