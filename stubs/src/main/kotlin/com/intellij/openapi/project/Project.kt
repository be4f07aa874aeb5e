// Stand-in for the IDE's Project: a named component manager.
package com.intellij.openapi.project

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager

interface Project : ComponentManager, Disposable {
    val name: String
    val basePath: String? get() = null
    override fun dispose() {}
}
