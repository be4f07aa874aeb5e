// Stand-in for the IDE's ConsentOptions: the consents known to this installation, kept in memory.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK_CONSENT_ID = "eap";

  private final List<Consent> consents = new CopyOnWriteArrayList<>();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  /** Selects the consent to send feedback from early-access builds. */
  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK_CONSENT_ID.equals(consent.getId());
  }

  /** The consents that match {@code filter}, and whether any of them still waits for the user's answer. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    List<Consent> matching = consents.stream().filter(filter).collect(Collectors.toList());
    return new Pair<>(matching, matching.stream().anyMatch(c -> !c.isAccepted()));
  }
}
