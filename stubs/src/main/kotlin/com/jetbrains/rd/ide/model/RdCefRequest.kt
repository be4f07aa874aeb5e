// Stand-in for the rd model of a browser request: url, method, headers and body bytes.
package com.jetbrains.rd.ide.model

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>, val postData: ByteArray?)

data class RdCefHeader(val name: String, val value: String)
