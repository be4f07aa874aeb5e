// Stand-in for JCEF's CefBrowser: a browser known by its identifier.
package org.cef.browser

interface CefBrowser {
    val identifier: Int
}
