package com.intellij.platform.split.connection.pageload

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CompletableFuture

/** Creates a transport of one [type]. */
interface PageSource {
  val type: TransportType
  val name: String

  /** Starts creating a transport that lives while [lifetime] does. */
  fun start(lifetime: Lifetime): CompletableFuture<TransportInfo>
}
