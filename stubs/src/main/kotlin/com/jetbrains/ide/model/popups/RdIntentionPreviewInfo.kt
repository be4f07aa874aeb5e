// Stand-in for rd's RdIntentionPreviewInfo: an intention preview sent to a client (HTML, or file text before and after).
package com.jetbrains.ide.model.popups

sealed class RdIntentionPreviewInfo
data class RdIntentionPreviewHtml(val html: String) : RdIntentionPreviewInfo()
data class RdIntentionPreviewDiff(val fileName: String, val originalText: String, val modifiedText: String) : RdIntentionPreviewInfo()
