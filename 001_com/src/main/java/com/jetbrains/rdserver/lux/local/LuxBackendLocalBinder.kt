package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/** Picks components of a lux window that the client shows with its own local components, and binds them. */
internal interface LuxBackendLocalBinder {
  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  /** Binds [component] for [lifetime]; null when it can't be bound. */
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}
