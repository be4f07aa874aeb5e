// Stand-in for rd's balloon settings model: the title and how the balloon closes.
package com.jetbrains.rd.ide.model

data class BeBalloonSettings(val title: String?, val hideOnClickOutside: Boolean, val hideOnKeyOutside: Boolean, val fadeoutTime: Long)
