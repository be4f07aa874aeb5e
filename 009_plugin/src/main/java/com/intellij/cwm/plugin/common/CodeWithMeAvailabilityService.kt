package com.intellij.cwm.plugin.common

/** Whether pair programming is available in this IDE: it is unless the `cwm.disabled` system property is set. */
object CodeWithMeAvailabilityService {
  @JvmStatic
  fun isAvailable(): Boolean = !java.lang.Boolean.getBoolean("cwm.disabled")
}
