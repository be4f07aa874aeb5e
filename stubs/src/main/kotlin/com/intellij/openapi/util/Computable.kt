// Stand-in for the IDE's Computable: a computation returning a value.
package com.intellij.openapi.util

fun interface Computable<T> {
    fun compute(): T
}
