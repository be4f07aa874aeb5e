// Stand-in for the IDE's trace-data consent manager: whether the user may be asked for trace-data consent (system property).
package com.intellij.ide.gdpr.trace;

public final class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();

  public static TraceConsentManager getInstance() {
    return INSTANCE;
  }

  public boolean canCollectTraceConsent() {
    return Boolean.getBoolean("idea.trace.consent.available");
  }
}
