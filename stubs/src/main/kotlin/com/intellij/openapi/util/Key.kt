// Stand-in for the IDE's Key: a typed key for user data and client properties.
package com.intellij.openapi.util

class Key<T> private constructor(private val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmStatic
        fun <T> create(name: String): Key<T> = Key(name)
    }
}
