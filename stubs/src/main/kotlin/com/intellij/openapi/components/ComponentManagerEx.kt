// Stand-in for the IDE's ComponentManagerEx: services looked up from a coroutine.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T =
    getService(keyClass) ?: throw IllegalStateException("no service ${keyClass.name} in $this")
}
