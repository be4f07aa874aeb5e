// Stand-in for the rd model's CrumbActionEvent: a Swing action event sent to the backend.
package com.jetbrains.rd.ide.model

data class CrumbActionEvent(val id: Int, val command: String?, val time: Long, val modifiers: Int)
