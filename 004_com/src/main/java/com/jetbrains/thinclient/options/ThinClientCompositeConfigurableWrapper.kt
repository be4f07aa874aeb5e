/*
 * Merges a remote settings page and a local one into a single page: the remote part supplies the
 * name and parent, both components stack vertically with the remote one on top, and isModified,
 * apply, reset and disposal go to the remote part first, then the local one.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A remote settings page with a local page merged into it: both show on one page and are applied together. */
internal class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  private val local: Configurable,
) : HierarchicalConfigurable {
  override fun getDisplayName(): String = remote.displayName

  override fun getParentId(): String? = remote.parentId

  /**
   * A child does not become a separate page; a new wrapper is returned whose local side holds the
   * old local part plus the child, so two children nest one CompositeLocal inside another; a null
   * child returns this wrapper unchanged.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    configurable?.let { ThinClientCompositeConfigurableWrapper(remote, CompositeLocal(listOf(local, it))) } ?: this

  override fun createComponent(): JComponent {
    val panel = JPanel()
    panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
    remote.createComponent()?.let { panel.add(it) }
    local.createComponent()?.let { panel.add(it) }
    return panel
  }

  override fun isModified(): Boolean = remote.isModified || local.isModified

  override fun apply() {
    remote.apply()
    local.apply()
  }

  override fun reset() {
    remote.reset()
    local.reset()
  }

  override fun disposeUIResources() {
    remote.disposeUIResources()
    local.disposeUIResources()
  }

  /**
   * Parts are handled in list order, and a part whose createComponent returns null adds nothing to
   * the panel.
   */
  private class CompositeLocal(private val parts: List<Configurable>) : Configurable {
    override fun createComponent(): JComponent = JPanel().also { panel ->
      panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
      parts.forEach { part -> part.createComponent()?.let { panel.add(it) } }
    }
    override fun isModified(): Boolean = parts.any { it.isModified }
    override fun apply() = parts.forEach { it.apply() }
    override fun reset() = parts.forEach { it.reset() }
    override fun disposeUIResources() = parts.forEach { it.disposeUIResources() }
  }
}
