// Stand-in for rd's Maybe: a value that may be absent (None), unlike a nullable value that may be present as null.
package com.jetbrains.rd.util

sealed class Maybe<out T> {
    object None : Maybe<Nothing>()
    class Just<out T>(val value: T) : Maybe<T>()

    val asNullable: T? get() = (this as? Just<T>)?.value
}
