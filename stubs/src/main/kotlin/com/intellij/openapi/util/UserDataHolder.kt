// Stand-in for the IDE's UserDataHolder: an object that carries values under typed keys.
package com.intellij.openapi.util

interface UserDataHolder {
  fun <T> getUserData(key: Key<T>): T?
  fun <T> putUserData(key: Key<T>, value: T?)
}
