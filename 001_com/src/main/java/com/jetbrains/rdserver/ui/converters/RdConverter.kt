package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component

/** Converts a Swing component of type [T] into the model a client shows for it, kept in sync for [Lifetime]. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}
