package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonSettings
import javax.swing.JComponent

/** What a balloon shown to a client holds and how it closes. */
class RdBalloonSettings(
  val content: JComponent,
  title: String? = null,
  val hideOnClickOutside: Boolean = true,
  val hideOnKeyOutside: Boolean = true,
  val fadeoutTime: Long = 0,
) {
  var title: String? = title
    private set

  fun setTitle(title: String?) { this.title = title }

  fun toBeModel(): BeBalloonSettings = BeBalloonSettings(title, hideOnClickOutside, hideOnKeyOutside, fadeoutTime)
}
