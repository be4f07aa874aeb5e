package com.jetbrains.thinclient.unattendedHost.controlCenter

import java.awt.Color

/** A new status text of the host menu label and the colour to show it in. */
data class StatusLabelUpdate(val status: String, val color: Color?)
