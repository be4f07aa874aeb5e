// Stand-in for the rd model's SessionRequest: an editor and an offset in it.
package com.jetbrains.rd.ide.model

data class SessionRequest(val editorId: TextControlId, val offset: Int)
