package com.intellij.platform.split.connection.wire.info

/** The kind of a wire; a wire of an [enabled] kind is accepted without asking. */
class WireKind(val name: String, val enabled: Boolean)
