// Stand-in for the IDE's IdeBundle: the platform's messages (messages/IdeBundle.properties); a missing key shows as !key!.
package com.intellij.ide;

import com.intellij.DynamicBundle;

public final class IdeBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.IdeBundle");

  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    return BUNDLE.message(key, params);
  }
}
