// Stand-in for rd's RdProjectId: the id a client knows a project by.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
