// Stand-in for the IDE's Disposer: a tree of disposables; disposing a parent disposes its children first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap

object Disposer {
    private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
    private val disposed = Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>())

    @JvmStatic
    fun newDisposable(): Disposable = newDisposable("newDisposable")

    @JvmStatic
    fun newDisposable(debugName: String): Disposable = object : Disposable {
        override fun dispose() {}
        override fun toString() = debugName
    }

    @JvmStatic
    fun newDisposable(parent: Disposable): Disposable = newDisposable().also { register(parent, it) }

    @JvmStatic
    fun register(parent: Disposable, child: Disposable) {
        synchronized(this) {
            // In this stub a disposed parent gives IllegalStateException, where the IDE's Disposer
            // throws IncorrectOperationException, and a disposable registered under itself is not
            // rejected.
            if (parent in disposed) throw IllegalStateException("parent is already disposed: $parent")
            children.getOrPut(parent) { ArrayList() }.add(child)
        }
    }

    @JvmStatic
    fun isDisposed(disposable: Disposable): Boolean = synchronized(this) { disposable in disposed }

    @JvmStatic
    fun dispose(disposable: Disposable) {
        val kids = synchronized(this) {
            if (!disposed.add(disposable)) return
            children.remove(disposable).orEmpty()
        }
        kids.asReversed().forEach { dispose(it) }
        synchronized(this) { children.values.forEach { it.remove(disposable) } }
        disposable.dispose()
    }
}
