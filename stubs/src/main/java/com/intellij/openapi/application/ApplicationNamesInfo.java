// Stand-in for the IDE's ApplicationNamesInfo: the names of the running product (system property idea.product.name).
package com.intellij.openapi.application;

import java.util.Locale;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return System.getProperty("idea.product.name", "IDE");
  }

  public String getLowercaseProductName() {
    return System.getProperty("idea.product.name", "IDE").toLowerCase(Locale.ROOT);
  }
}
