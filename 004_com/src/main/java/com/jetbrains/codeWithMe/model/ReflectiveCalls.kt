package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Calls of members named by ids in an encoded string table. The table is not in the source, so a member cannot be named:
 * a lookup throws [IllegalStateException].
 */
object ReflectiveCalls {
  /** The arguments of a reflective call, in order. */
  @JvmStatic
  fun packArgs(vararg args: Any?): Array<Any?> = arrayOf(*args)

  /** The method with the id [methodId] under [key]. */
  @JvmStatic
  fun findMethod(methodId: Long, key: Long): Method = throw IllegalStateException("string table is not in the source")

  @JvmStatic
  fun args(vararg args: Any?): Array<Any?> = arrayOf(*args)

  @JvmStatic
  fun noArgs(): Array<Any?> = arrayOf()

  /** The method with the id [methodId] under [key]. */
  @JvmStatic
  fun method(methodId: Long, key: Long): Method = throw IllegalStateException("string table is not in the source")

  /** The field with the id [fieldId] under [key]. */
  @JvmStatic
  fun field(fieldId: Long, key: Long): Field = throw IllegalStateException("string table is not in the source")

  @JvmStatic
  fun callArguments(vararg args: Any?): Array<Any?> = arrayOf(*args)

  /** The method with the id [methodId] under [key]. */
  @JvmStatic
  fun resolveMethod(methodId: Long, key: Long): Method = throw IllegalStateException("string table is not in the source")
}
