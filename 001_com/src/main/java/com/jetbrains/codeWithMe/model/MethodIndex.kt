package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Static methods named by ids in an encoded string table, called reflectively. The table is not in the source,
 * so a method cannot be named: a lookup throws [IllegalStateException].
 */
object MethodIndex {
  /** The arguments of a reflective call, in order. */
  @JvmStatic
  fun arguments(vararg values: Any?): Array<Any?> = arrayOf(*values)

  /** The method with the id [id] under [key]. */
  @JvmStatic
  fun method(id: Long, key: Long): Method = throw IllegalStateException("string table is not in the source")
}
