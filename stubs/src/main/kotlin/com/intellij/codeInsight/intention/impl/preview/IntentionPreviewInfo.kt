// Stand-in for the IDE's IntentionPreviewInfo: what an intention would change (a text diff or an HTML note), or nothing.
package com.intellij.codeInsight.intention.impl.preview

sealed class IntentionPreviewInfo {
    object Empty : IntentionPreviewInfo()
    class Html(val content: String) : IntentionPreviewInfo()
    class CustomDiff(val fileName: String, val originalText: String, val modifiedText: String) : IntentionPreviewInfo()
}
