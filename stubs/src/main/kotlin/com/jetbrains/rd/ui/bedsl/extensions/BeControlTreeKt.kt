// Stand-in for rd's model tree helpers: a control and everything inside it, depth first.
@file:JvmName("BeControlTreeKt")
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl

fun BeControl.descendants(): Sequence<BeControl> = sequence {
    yield(this@descendants)
    for (child in children) yieldAll(child.descendants())
}

inline fun <reified T : BeControl> BeControl.descendantsOfType(): Sequence<T> = descendants().filterIsInstance<T>()
