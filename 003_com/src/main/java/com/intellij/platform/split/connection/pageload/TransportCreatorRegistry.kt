package com.intellij.platform.split.connection.pageload

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Holds the transport creators of a connection and starts them to get a transport. */
interface TransportCreatorRegistry {
  fun addCreator(creator: PageSource)

  fun addCreators(creators: List<PageSource>)

  fun getCreatorsOfType(transportType: TransportType): List<PageSource>

  val creators: List<PageSource>

  /** Starts all creators; the first transport that passes its check is the result. */
  suspend fun start(lifetime: Lifetime): TransportInfo
}
