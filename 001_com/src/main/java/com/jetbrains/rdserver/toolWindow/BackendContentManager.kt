/*
 * Keeps a client tool window's tabs in an ordered list and shows only the selected tab's
 * component, in the centre of one panel. Adding, removing and selecting each notify the registered
 * listeners. The first tab added while none is selected becomes selected, and removing the
 * selected tab moves the selection to the first remaining one.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The tabs of a client's tool window; the selected tab's component fills the panel. */
internal class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val contents = ArrayList<Content>()
  /**
   * Copy-on-write lets a listener add or remove listeners while it is being notified.
   */
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null
  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun addContent(content: Content) {
    contents += content
    listeners.forEach { it.contentAdded(content) }
    if (selected == null) setSelectedContent(content)
  }

  override fun removeContent(content: Content, dispose: Boolean): Boolean {
    if (!contents.remove(content)) return false
    // Example: with tabs A, B and C and B selected, removing B selects A. Removing the last tab
    // selects null, which empties the panel. The selection changes before listeners hear of the
    // removal.
    if (selected == content) setSelectedContent(contents.firstOrNull())
    listeners.forEach { it.contentRemoved(content) }
    if (dispose) Disposer.dispose(content)
    return true
  }

  /**
   * Returns a copy, so callers can iterate it while tabs are added or removed.
   */
  override fun getContentsList(): List<Content> = contents.toList()

  override fun getSelectedContent(): Content? = selected

  override fun setSelectedContent(content: Content?) {
    selected = content
    // The panel holds at most one child, the selected tab's component.
    panel.removeAll()
    content?.component?.let { panel.add(it, BorderLayout.CENTER) }
    panel.revalidate()
    panel.repaint()
    listeners.forEach { it.selectionChanged(content) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners += listener
  }

  override fun removeContentManagerListener(listener: ContentManagerListener) {
    listeners -= listener
  }

  override fun dispose() {
    // Iterates over a copy because removeContent changes the list. Every tab is disposed before
    // the listeners are dropped.
    contents.toList().forEach { removeContent(it, true) }
    listeners.clear()
  }
}
