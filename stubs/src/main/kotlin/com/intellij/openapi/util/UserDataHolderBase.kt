// Stand-in for the IDE's UserDataHolderBase: user data kept in a concurrent map.
package com.intellij.openapi.util

import java.util.concurrent.ConcurrentHashMap

open class UserDataHolderBase : UserDataHolder {
  private val data = ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getUserData(key: Key<T>): T? = data[key] as T?

  override fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) data.remove(key) else data[key] = value
  }
}
