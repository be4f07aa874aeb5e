package com.jetbrains.thinclient.lux.rendering

/** Hears when a renderer has a new picture of its remote panel. */
interface LuxRendererListener {
  fun rendered(width: Int, height: Int)
}
