// Stand-in for the rd model's TextControlId: names an editor of a document across the connection.
package com.jetbrains.rd.ide.model

data class TextControlId(val documentId: String, val editorId: String)
