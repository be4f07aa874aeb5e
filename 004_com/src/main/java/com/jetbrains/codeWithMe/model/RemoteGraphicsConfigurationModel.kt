package com.jetbrains.codeWithMe.model

/** A screen's graphics configuration as the other side sees it: its bounds and its scale. */
data class RemoteGraphicsConfigurationModel(val x: Int, val y: Int, val width: Int, val height: Int, val scaleX: Double, val scaleY: Double)
