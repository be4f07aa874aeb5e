// Stand-in for rd's StatusBarTimestampModel: the status bar an action update refers to, by its file editor.
package com.jetbrains.rd.ide.model

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?)
