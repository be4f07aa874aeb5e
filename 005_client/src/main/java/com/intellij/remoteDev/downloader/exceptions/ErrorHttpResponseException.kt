package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

/** A service answered with an error status. */
class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) :
  IOException("HTTP $responseCode: $presentableMessage")
