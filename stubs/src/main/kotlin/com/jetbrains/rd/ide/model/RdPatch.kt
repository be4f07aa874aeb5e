// Stand-in for rd's RdPatch: the changes of documents and editors a session accumulated, sent to a client in one piece.
package com.jetbrains.rd.ide.model

data class RdPatch(val changes: List<Any>)
