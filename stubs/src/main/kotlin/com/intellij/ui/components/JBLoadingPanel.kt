// Stand-in for the IDE's JBLoadingPanel: a panel that shows a loading label until its content is loaded.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel

open class JBLoadingPanel(layout: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel = JPanel(layout)
  private val loadingLabel = JLabel("Loading...")

  var isLoading: Boolean = false
    private set

  init {
    super.add(contentPanel, BorderLayout.CENTER, -1)
  }

  fun startLoading() {
    if (isLoading) return
    isLoading = true
    super.add(loadingLabel, BorderLayout.NORTH, -1)
    revalidate()
  }

  fun stopLoading() {
    if (!isLoading) return
    isLoading = false
    remove(loadingLabel)
    revalidate()
  }

  /** Components go into the content panel. */
  override fun add(comp: java.awt.Component, constraints: Any?) = contentPanel.add(comp, constraints)
}
