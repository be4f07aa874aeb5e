// Stand-in for rd's RdFileEditorId: the id a client knows a file editor by.
package com.jetbrains.rd.ide.model

data class RdFileEditorId(val id: String)
