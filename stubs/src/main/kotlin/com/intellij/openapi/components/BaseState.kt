// Stand-in for the IDE's BaseState: a settings bean whose properties are declared with delegates and counted as modified.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  @Volatile
  var modificationCount: Long = 0
    private set

  fun incrementModificationCount() { modificationCount++ }

  /** The properties declared with [property], by name. */
  fun __getProperties(): List<StoredProperty<Any>> =
    generateSequence<Class<*>>(javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
      .filter { it.name.endsWith("\$delegate") }
      .mapNotNull { field ->
        field.isAccessible = true
        (field.get(this) as? StoredProperty.Value)?.let { StoredProperty<Any>(field.name.removeSuffix("\$delegate"), it) }
      }
      .toList()

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = property(defaultValue)

  protected fun <T> property(defaultValue: T): ReadWriteProperty<BaseState, T> = object : ReadWriteProperty<BaseState, T>, StoredProperty.Value {
    private var value = defaultValue
    override fun isEqualToDefault(): Boolean = value == defaultValue
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (this.value != value) { this.value = value; thisRef.incrementModificationCount() }
    }
  }
}
