// Stand-in for the IDE's ProjectExtensionPointName: project-level extensions, here the same registry as app-level ones.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(name: String) : ExtensionPointName<T>(name) {
    fun getExtensions(project: Project): List<T> = extensionList
}
