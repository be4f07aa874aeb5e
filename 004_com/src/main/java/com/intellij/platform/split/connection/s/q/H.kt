package com.intellij.platform.split.connection.s.q

/** How wire statistics are gathered: for the whole wire, or per entity (each remote panel its own). */
enum class H { Total, PerEntity }
