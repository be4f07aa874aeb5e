// Stand-in for the rd platform's userData delegate: a property kept in a UserDataHolder under a key of its own.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T : Any> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private var key: Key<T>? = null
  private fun key(property: KProperty<*>): Key<T> = key ?: Key.create<T>(property.name).also { key = it }
  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}
