// Stand-in for the rd model of a successful JavaScript query.
package com.jetbrains.rd.ide.model

data class RdCefQuerySuccess(val response: String?) : RdCefQueryResponse()
