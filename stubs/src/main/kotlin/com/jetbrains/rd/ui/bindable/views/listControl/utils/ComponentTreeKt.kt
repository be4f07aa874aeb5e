// Stand-in for rd's component tree helper: a component and its parents up to the root.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

fun pathToRoot(component: Component): List<Component> = generateSequence(component) { it.parent }.toList()
