// Stand-in for the IDE's end-user agreement store: the accepted version and the latest text of each agreement, in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> accepted = new ConcurrentHashMap<>();
  private static final Map<String, String> contents = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  /** The accepted version of the agreement, or an unknown version when none was accepted. */
  public static Version getAcceptedVersion(String agreementName) {
    return accepted.getOrDefault(agreementName, Version.UNKNOWN);
  }

  public static void updateContent(String agreementName, String text) {
    contents.put(agreementName, text);
  }
}
