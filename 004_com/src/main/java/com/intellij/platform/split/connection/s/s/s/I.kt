package com.intellij.platform.split.connection.s.s.s

/** The wire statistics gathered for one entity (by its rd id). */
class I(val rdid: Long)
