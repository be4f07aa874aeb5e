package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.s.q.WireStatistics

/** The frontend's lux (remote panels) service: holds the wire statistics when they are gathered. */
class LuxClientService {
  var wireStats: WireStatistics? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
