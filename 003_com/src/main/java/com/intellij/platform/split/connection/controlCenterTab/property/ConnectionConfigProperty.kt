package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import kotlin.time.DurationUnit

/** A connection setting edited as text: its [name] and the [value] the tab's text box shows. */
abstract class ConnectionConfigProperty<T>(val name: String, val value: IProperty<String>) {
  /** Calls [action] with [value] on each change while [lifetime] lasts. */
  fun subscribeOnChange(lifetime: Lifetime, action: (IProperty<String>) -> Unit) {
    value.change.advise(lifetime) { action(value) }
  }
}

/** A duration setting: the number in [value] counts [unit]s. */
class ConnectionConfigDurationProperty(name: String, value: IProperty<String>, val unit: IProperty<DurationUnit>) :
  ConnectionConfigProperty<kotlin.time.Duration>(name, value)

/** A whole-number setting shown with its [suffix]. */
class ConnectionConfigIntProperty(name: String, value: IProperty<String>, val suffix: String) :
  ConnectionConfigProperty<Int>(name, value)
