// Stand-in for JCEF's CefLoadHandler: its network error codes.
package org.cef.handler

interface CefLoadHandler {
  enum class ErrorCode(val code: Int) {
    ERR_NONE(0), ERR_FAILED(-2), ERR_ABORTED(-3), ERR_FILE_NOT_FOUND(-6), ERR_TIMED_OUT(-7), ERR_CONNECTION_REFUSED(-102);

    companion object {
      @JvmStatic
      fun findByCode(code: Int): ErrorCode? = entries.firstOrNull { it.code == code }
    }
  }
}
