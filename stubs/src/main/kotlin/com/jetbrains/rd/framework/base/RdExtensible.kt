// Stand-in for rd's extensible models: a model that holds named extension models, created on first use.
package com.jetbrains.rd.framework.base

open class RdExtensible {
    private val extensions = HashMap<String, Any>()

    fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T = synchronized(extensions) {
        @Suppress("UNCHECKED_CAST")
        extensions.getOrPut(name, create) as T
    }
}
