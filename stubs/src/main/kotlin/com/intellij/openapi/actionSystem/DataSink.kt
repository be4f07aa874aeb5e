// Stand-in for the IDE's DataSink: collects the data a component gives to actions, by key.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T> set(key: DataKey<T>, data: T?)
}
