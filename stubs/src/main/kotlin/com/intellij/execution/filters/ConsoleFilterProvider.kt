// Stand-in for the IDE's ConsoleFilterProvider: an extension that gives the default console filters.
package com.intellij.execution.filters

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

fun interface ConsoleFilterProvider {
    fun getDefaultFilters(project: Project): Array<Filter>

    companion object {
        @JvmField
        val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName("com.intellij.consoleFilterProvider")
    }
}
