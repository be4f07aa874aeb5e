// Stand-in for the IDE's NlsContexts: annotations naming where a user-visible string is shown.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NlsContexts {
  private NlsContexts() {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DetailedDescription {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface NotificationContent {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface NotificationTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ConfigurableName {
  }
}
