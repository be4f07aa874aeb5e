// Stand-in for the IDE's StoredProperty: a named property of a BaseState that knows whether it holds its default.
package com.intellij.openapi.components

class StoredProperty<T>(val name: String, private val value: Value) {
    /** The value side a BaseState property delegate offers. */
    interface Value {
        fun isEqualToDefault(): Boolean
    }

    fun isEqualToDefault(): Boolean = value.isEqualToDefault()
}
