/*
 * Vets a link before any connector is made. A link without a host or port gives a failure. A TCP
 * probe that cannot connect within five seconds is recorded for diagnostics and gives a retry.
 * Only a host that accepts the probe gets a connector.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connect.ConnectionFailure
import com.jetbrains.thinclient.connect.ConnectionResult
import com.jetbrains.thinclient.connect.ConnectionRetry
import com.jetbrains.thinclient.connect.ThinClientConnector
import com.jetbrains.thinclient.connection.status.diagnostics.DiagnosticsService
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Starts a connection flow: a link without host and port fails, a host that does not answer is retried later. */
internal object ConnectionFlowService {
  private const val PROBE_TIMEOUT_MS = 5000

  /**
   * The work runs on the IO dispatcher because the probe socket blocks.
   */
  suspend fun connect(args: ConnectionFlowArguments): ConnectionResult = withContext(Dispatchers.IO) {
    val uri = args.uri
    if (uri.host == null || uri.port < 0) {
      return@withContext ConnectionFailure("$uri has no host and port")
    }
    try {
      Socket().use { it.connect(InetSocketAddress(uri.host, uri.port), PROBE_TIMEOUT_MS) }
    }
    catch (e: IOException) {
      DiagnosticsService.getInstance().record(uri, e)
      return@withContext ConnectionRetry
    }
    ThinClientConnector(args.userName, uri)
  }
}
