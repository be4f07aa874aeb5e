package com.intellij.platform.split.connection.wire.info.details

import com.intellij.platform.split.connection.wire.info.WireKind

/** What is known of a wire: its kind, if known. */
class WireDetails(val kind: WireKind?)
