// Stand-in for the IDE's extended application info: facts about the running build.
package com.intellij.openapi.application.ex;

import java.util.Calendar;

public abstract class ApplicationInfoEx {
  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();

  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();
}
