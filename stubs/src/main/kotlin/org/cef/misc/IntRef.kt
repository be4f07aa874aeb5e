// Stand-in for JCEF's IntRef: a mutable int passed by reference.
package org.cef.misc

class IntRef(private var value: Int = 0) {
    fun get(): Int = value
    fun set(value: Int) { this.value = value }
}
