// Stand-in for the IDE's FrontendProcessInfo: whether this frontend process is a controller, from a setting.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  /** A controller frontend is started with -Dfrontend.controller=true. */
  @JvmStatic
  fun isController(): Boolean = java.lang.Boolean.getBoolean("frontend.controller")
}
