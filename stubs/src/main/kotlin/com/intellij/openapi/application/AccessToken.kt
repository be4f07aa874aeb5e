// Stand-in for the IDE's AccessToken: a section that ends when the token is closed.
package com.intellij.openapi.application

abstract class AccessToken : AutoCloseable {
    abstract fun finish()
    override fun close() = finish()
}
