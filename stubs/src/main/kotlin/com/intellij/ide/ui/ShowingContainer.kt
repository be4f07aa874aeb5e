// Stand-in for the IDE's ShowingContainer: holds components that are shown elsewhere (on a client) so they count as showing.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() : JPanel(null) {
    companion object {
        private val containers = ConcurrentHashMap<Any, ShowingContainer>()
        private val noProject = Any()
        @JvmStatic fun getInstance(project: Project?): ShowingContainer = containers.computeIfAbsent(project ?: noProject) { ShowingContainer() }
    }

    fun add(component: JComponent) { super.add(component) }
    fun remove(component: JComponent) { super.remove(component) }
}
