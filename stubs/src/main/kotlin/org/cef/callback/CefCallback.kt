// Stand-in for JCEF's CefCallback: lets a resource handler continue or cancel a request.
package org.cef.callback

interface CefCallback {
    fun Continue()
    fun cancel()
}
