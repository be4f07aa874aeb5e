// Stand-in for JCEF's CefFrame: a frame of a browser page.
package org.cef.browser

interface CefFrame {
    val identifier: String
    val name: String?
    val url: String?
    val isMain: Boolean
}
