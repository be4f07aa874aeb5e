// Stand-in for the rd model of a JavaScript query sent to the backend browser.
package com.jetbrains.rd.ide.model

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)
