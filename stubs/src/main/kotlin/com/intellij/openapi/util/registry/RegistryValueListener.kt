// Stand-in for the IDE's RegistryValueListener.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}
