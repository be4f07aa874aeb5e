// Stand-in for the rd model of a failed JavaScript query.
package com.jetbrains.rd.ide.model

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
