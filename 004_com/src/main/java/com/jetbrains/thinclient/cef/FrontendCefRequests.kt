package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.network.CefRequest

/** The browser request as sent to the backend: url, method, headers and body. */
internal fun CefRequest.toModel(): RdCefRequest {
  val headerMap = LinkedHashMap<String, String>()
  getHeaderMap(headerMap)
  return RdCefRequest(url, method, headerMap.map { (name, value) -> RdCefHeader(name, value) }, postData.asByteArray())
}
