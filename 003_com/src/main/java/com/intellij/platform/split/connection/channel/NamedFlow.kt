package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.MutableSharedFlow

/** A shared flow with a name for logs. */
internal class NamedFlow<T : Any>(private val name: String, val flow: MutableSharedFlow<T>) {
  fun name(): String = name
}
