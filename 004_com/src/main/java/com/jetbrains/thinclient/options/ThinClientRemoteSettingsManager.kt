package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/**
 * The remote settings pages of a client session: their Swing lifetimes end with it, and the page components recently shown
 * are kept (per project) so that going back to a page does not ask the backend again.
 */
class ThinClientRemoteSettingsManager : Disposable {
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    synchronized(caches) { caches.getOrPut(project) { DirectTransferComponentsCache(CACHE_SIZE) } }

  override fun dispose() {}

  /** The [capacity] most recently shown components; one pushed out is told so it may be disposed. */
  class DirectTransferComponentsCache(private val capacity: Int) {
    private val entries = LinkedHashMap<JComponent, () -> Unit>()

    fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
      entries.remove(component)
      val rest = entries.toList()
      entries.clear()
      entries[component] = onEvicted
      rest.forEach { (c, callback) -> entries[c] = callback }
      while (entries.size > capacity) {
        val last = entries.keys.last()
        entries.remove(last)?.invoke()
      }
    }

    fun contains(component: JComponent): Boolean = component in entries

    fun remove(component: JComponent) {
      entries.remove(component)
    }
  }

  companion object {
    private const val CACHE_SIZE = 3

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.service()
  }
}
