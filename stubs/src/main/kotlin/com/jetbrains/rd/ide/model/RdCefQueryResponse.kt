// Stand-in for the rd model of the answer to a JavaScript query.
package com.jetbrains.rd.ide.model

abstract class RdCefQueryResponse
