// Stand-in for JCEF's CefQueryCallback: answers a JavaScript query with a result or a failure.
package org.cef.callback

interface CefQueryCallback {
    fun success(response: String?)
    fun failure(errorCode: Int, errorMessage: String?)
}
