// Stand-in for JCEF's CefRequest: url, method, headers and body of a browser request.
package org.cef.network

open class CefRequest(var url: String, var method: String = "GET", var postData: CefPostData? = null) {
    val headers: MutableMap<String, String> = LinkedHashMap()

    fun getHeaderMap(headerMap: MutableMap<String, String>) {
        headerMap.putAll(headers)
    }
}
