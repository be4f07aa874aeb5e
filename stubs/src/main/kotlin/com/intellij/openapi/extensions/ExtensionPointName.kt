// Stand-in for the IDE's ExtensionPointName: names an extension point; its extensions are the ones registered under that name.
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

open class ExtensionPointName<T : Any>(val name: String) {
    val extensionList: List<T>
        @Suppress("UNCHECKED_CAST") get() = registry[name]?.map { it.value } as List<T>? ?: emptyList()

    val extensions: List<T> get() = extensionList

    fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull { runCatching { predicate(it) }.getOrDefault(false) }

    fun forEachExtensionSafe(action: (T) -> Unit) = extensionList.forEach { runCatching { action(it) } }

    override fun toString(): String = name

    companion object {
        private val registry = ConcurrentHashMap<String, MutableList<Lazy<Any>>>()

        @JvmStatic
        fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)

        /** Adds an extension under an extension point name. */
        @JvmStatic
        fun registerExtension(name: String, extension: Any) {
            registry.getOrPut(name) { CopyOnWriteArrayList() }.add(lazyOf(extension))
        }

        /** Adds an extension that is created when the extension point is first read, as the host does for each plugin.xml entry. */
        @JvmStatic
        fun registerLazyExtension(name: String, create: () -> Any) {
            registry.getOrPut(name) { CopyOnWriteArrayList() }.add(lazy(create))
        }

        @JvmStatic
        fun unregisterExtension(name: String, extension: Any) {
            registry[name]?.removeIf { it.isInitialized() && it.value == extension }
        }
    }
}
