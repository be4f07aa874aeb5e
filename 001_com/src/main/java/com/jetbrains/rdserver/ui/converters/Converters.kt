package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.awt.Container
import java.lang.reflect.ParameterizedType
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/** The converters registered in plugin.xml (`<rdConverter implementation=".."/>`). */
val RD_CONVERTER_EP: ExtensionPointName<RdConverter<*>> = ExtensionPointName.create("com.jetbrains.rdserver.rdConverter")

/** The component class a converter is written for: the type argument it gives RdConverter. */
internal fun RdConverter<*>.componentClass(): Class<*> {
  var cls: Class<*>? = javaClass
  while (cls != null) {
    for (type in cls.genericInterfaces) {
      if (type is ParameterizedType && type.rawType == RdConverter::class.java) {
        return when (val arg = type.actualTypeArguments[0]) {
          is Class<*> -> arg
          is ParameterizedType -> arg.rawType as Class<*>
          else -> Component::class.java
        }
      }
    }
    cls = cls.superclass
  }
  return Component::class.java
}

/** The registered converter for the nearest class of [component] that has one. */
fun findConverter(component: Component): RdConverter<Component>? {
  val converters = RD_CONVERTER_EP.extensionList
  var cls: Class<*>? = component.javaClass
  while (cls != null) {
    @Suppress("UNCHECKED_CAST")
    converters.firstOrNull { it.componentClass() == cls }?.let { return it as RdConverter<Component> }
    cls = cls.superclass
  }
  return null
}

/**
 * The model a client shows for this component: a registered converter's, else a label for a label or button,
 * a text box for a text component, a vertical grid of the children for a container.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  findConverter(this)?.let { return it.convert(this, trackOptions, lifetime) }
  val model: BeControl = when (this) {
    is JLabel -> BeLabel().apply { text.set(this@toBeModel.text ?: "") }
    is AbstractButton -> BeLabel().apply { text.set(this@toBeModel.text ?: "") }
    is JTextComponent -> BeTextBox().apply { text.set(this@toBeModel.text ?: "") }
    is Container -> {
      val children = components.map { it.toBeModel(trackOptions, lifetime) }
      verticalGrid { children.forEach { child -> row { child } } }
    }
    else -> BeLabel()
  }
  if (this is JComponent) ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(this, trackOptions, model, lifetime)
  return model
}
