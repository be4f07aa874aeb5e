package com.intellij.platform.split.connection.s.q

import com.intellij.platform.split.connection.s.s.s.I
import java.util.concurrent.ConcurrentHashMap

/** Statistics of a wire, gathered the way [mode] says; per entity they are kept by the entity's rd id. */
class WireStatistics(private val mode: H) {
  private val perEntity = ConcurrentHashMap<Long, I>()

  fun s(): H = mode

  /** The statistics of the entity [rdid], made on first ask. */
  fun s(rdid: Long): I = perEntity.computeIfAbsent(rdid) { I(it) }
}
