// Stand-in for the IDE's MergingUpdateQueue: collects updates and runs them on the EDT once no new one came for the merging time span.
package com.intellij.util.ui.update

import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.Timer

class MergingUpdateQueue(val name: String, mergingTimeSpan: Int, private val isActive: Boolean, modalityStateComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(mergingTimeSpan, ActionListener { flush() }).apply { isRepeats = false }

  fun setMergingTimeSpan(timeSpan: Int) {
    timer.initialDelay = timeSpan
    timer.delay = timeSpan
  }

  fun queue(update: Update) {
    synchronized(pending) {
      pending.removeAll { update.canEat(it) || it.identity == update.identity }
      pending.add(update)
    }
    if (isActive) SwingUtilities.invokeLater { timer.restart() }
  }

  /** Runs the pending updates now, on the calling thread. */
  fun flush() {
    val toRun = synchronized(pending) { pending.toList().also { pending.clear() } }
    toRun.forEach { it.run() }
  }

  companion object {
    /** Any component: the updates run whatever is showing. */
    @JvmField
    val ANY_COMPONENT: JComponent = JPanel()
  }
}
