// Stand-in for JCEF's CefMessageRouter: routes JavaScript queries to handlers.
package org.cef.browser

import org.cef.handler.CefMessageRouterHandler

/**
 * JCEF makes routers through static create methods, but this stub has none.
 */
abstract class CefMessageRouter(val messageRouterConfig: CefMessageRouterConfig?) {
    class CefMessageRouterConfig(val jsQueryFunction: String = "cefQuery", val jsCancelFunction: String = "cefQueryCancel")

    abstract fun dispose()
    abstract fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean
    abstract fun removeHandler(handler: CefMessageRouterHandler): Boolean
    abstract fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?)
}
