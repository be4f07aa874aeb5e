// Stand-in for JCEF's CefResponse: status, mime type and headers of a response.
package org.cef.network

/**
 * This stub keeps its fields in memory, and setHeaderByName keeps an existing header unless
 * overwrite is set.
 */
open class CefResponse {
    var status: Int = 0
    var mimeType: String? = null
    var statusText: String? = null
    var error: org.cef.handler.CefLoadHandler.ErrorCode? = null
    val headers: MutableMap<String, String> = LinkedHashMap()

    fun setHeaderByName(name: String, value: String, overwrite: Boolean) {
        if (overwrite || name !in headers) headers[name] = value
    }

    fun getHeaderByName(name: String): String? = headers[name]

    fun setHeaderMap(headerMap: Map<String, String>) {
        headers.clear()
        headers.putAll(headerMap)
    }
}
