package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The Swing panel that shows a remote (lux) panel of the backend on the frontend. */
open class LuxFrontendPanel : JPanel(null)
