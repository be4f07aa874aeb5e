// Stand-in for the IDE's message bus Topic: names a listener interface.
package com.intellij.util.messages

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
    constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)

    override fun toString(): String = displayName
}
