package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/** The content of a backend popup: the Swing component, and the model a client shows for it. */
abstract class BePopupContentProvider {
  abstract val initialContent: JComponent

  private var runOnClose: Runnable? = null

  /** Run once the popup is closed. */
  val finalRunnable: Runnable? get() = runOnClose

  fun setFinalRunnable(runnable: Runnable?) {
    runOnClose = runnable
  }

  /** Lets the content adjust the popup's settings (a list sets its own title, size, ...). */
  open fun modifySettings(settings: BePopupSettings) {}

  open fun createContentModel(lifetime: Lifetime, session: ClientAppSession): BeControl =
    initialContent.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
}
