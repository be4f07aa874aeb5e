// Stand-in for the IDE's Formats: a duration as text.
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
    @JvmStatic
    fun formatDuration(duration: Duration): String = if (duration.toMillis() % 1000 == 0L) "${duration.seconds} s" else "${duration.toMillis()} ms"
}
