// Stand-in for rd's BeComponentAnchor: a corner, side middle or centre of a component.
package com.jetbrains.rd.ide.model

enum class BeComponentAnchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }
