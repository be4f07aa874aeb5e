// Stand-in for rhizomedb's DbContext: the database bound to the current thread, if any.
package com.jetbrains.rhizomedb

class DbContext<out T : Any>(val impl: T) {
  companion object {
    private val bound = ThreadLocal<DbContext<Any>?>()

    fun isBound(): Boolean = bound.get() != null

    fun current(): DbContext<Any> = bound.get() ?: throw IllegalStateException("no database is bound to this thread")

    fun <R> withBound(context: DbContext<Any>, action: () -> R): R {
      val old = bound.get()
      bound.set(context)
      try {
        return action()
      }
      finally {
        bound.set(old)
      }
    }
  }
}
