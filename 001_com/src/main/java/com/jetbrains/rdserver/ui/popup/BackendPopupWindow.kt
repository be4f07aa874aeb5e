package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/** The window that stands for a popup a client shows, so that code asking for the popup's window finds one. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)
