package com.jetbrains.rdserver.lux.local

/** What a binder does with a component: bind it and skip its children, or leave it and look at its children. */
internal enum class AcceptBehavior {
  ACCEPT_SKIP_SUBTREE,
  DO_NOT_ACCEPT,
}
