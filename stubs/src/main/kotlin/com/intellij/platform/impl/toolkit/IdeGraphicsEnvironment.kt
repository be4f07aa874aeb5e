// Stand-in for the IDE toolkit's graphics environment: the screens the remote clients reported.
package com.intellij.platform.impl.toolkit

import java.awt.GraphicsConfiguration
import java.awt.Rectangle
import java.util.concurrent.CopyOnWriteArrayList

class IdeGraphicsEnvironment private constructor() {
    private val configurations = CopyOnWriteArrayList<GraphicsConfiguration>()

    fun addConfiguration(gc: GraphicsConfiguration) {
        configurations.addIfAbsent(gc)
    }

    /** The configuration whose bounds share the largest area with [bounds], or null when none does. */
    fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? =
        configurations.map { it to it.bounds.intersection(bounds) }
            .filter { (_, r) -> !r.isEmpty }
            .maxByOrNull { (_, r) -> r.width.toLong() * r.height }?.first

    companion object {
        private val instance = IdeGraphicsEnvironment()

        @JvmStatic
        fun getInstance(): IdeGraphicsEnvironment = instance
    }
}
