// Stand-in for JCEF's StringRef: a mutable string passed by reference.
package org.cef.misc

class StringRef(private var value: String? = null) {
    fun get(): String? = value
    fun set(value: String?) { this.value = value }
}
