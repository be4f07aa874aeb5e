// Stand-in for rd's printToString: a value's text for logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = when (this) {
    is ByteArray -> joinToString(prefix = "[", postfix = "]")
    else -> toString()
}
