package com.intellij.ide.banner;

import com.intellij.DynamicBundle;

/** The messages of the licensing banners (messages/BannerBundle.properties); a missing key shows as !key!. */
final class BannerBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle("messages.BannerBundle");

  private BannerBundle() {
  }

  static String message(String key, long messageKey, Object... params) {
    return BUNDLE.message(key, params);
  }
}
