// Stand-in for the IDE's HyperlinkInfo: what a console hyperlink does when followed.
package com.intellij.execution.filters

import com.intellij.openapi.project.Project

fun interface HyperlinkInfo {
    fun navigate(project: Project)
    fun includeInOccurenceNavigation(): Boolean = true
}
