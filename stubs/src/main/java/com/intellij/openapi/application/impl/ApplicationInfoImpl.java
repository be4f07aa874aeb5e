// Stand-in for the IDE's application info: facts about the running build, read from system properties.
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl extends com.intellij.openapi.application.ex.ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** The release date of the running build's major version (system property {@code idea.build.date}, yyyyMMdd), else today. */
  @Override
  public java.util.Calendar getMajorReleaseBuildDate() {
    java.util.Calendar date = java.util.Calendar.getInstance();
    String text = System.getProperty("idea.build.date");
    if (text != null && text.matches("\\d{8}")) {
      date.clear();
      date.set(Integer.parseInt(text.substring(0, 4)), Integer.parseInt(text.substring(4, 6)) - 1, Integer.parseInt(text.substring(6)));
    }
    return date;
  }

  /** Whether the running build is an early-access one (system property {@code idea.is.eap}). */
  @Override
  public boolean isEAP() {
    return Boolean.getBoolean("idea.is.eap");
  }

  /** The subscription form of the product (system property {@code idea.subscription.form.id}), if any. */
  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  /** Whether subscription tips are offered: only when there is a subscription form. */
  @Override
  public boolean areSubscriptionTipsAvailable() {
    return getSubscriptionFormId() != null;
  }

  /** The name of the running version (system property {@code idea.version.name}). */
  public String getVersionName() {
    return System.getProperty("idea.version.name", "IDE");
  }
}
