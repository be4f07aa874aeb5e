package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import javax.swing.JComponent

/** A bound component: the model the client shows, and the host component whose place (and colors) it takes. */
internal class BindingInfo(val localComponent: LxLocalComponent, val hostComponent: JComponent)
