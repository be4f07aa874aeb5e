package com.jetbrains.rdserver.ui.popup.settings

import javax.swing.JComponent

/** The content of a popup that is sent to the client as it is painted (Lux) rather than converted control by control. */
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider()
