package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.callback.CefQueryCallback

/** A query callback whose answer a coroutine awaits; cancelling it makes [await] throw [OurCancellationException]. */
internal class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String?) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(reason: String) {
    result.completeExceptionally(OurCancellationException(reason))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}

/** A query cancelled by the router (its handler removed or its browser gone), not by the caller's coroutine. */
internal class OurCancellationException(message: String) : Exception(message)
