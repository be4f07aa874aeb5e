// Stand-in for the rd model of a resource response: status and headers, and a call that reads the body chunk by chunk.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** Answers up to the requested number of bytes of the body; fewer when the body ends. */
  val nextDataChunk = RdCall<Int, ByteArray>()
}
