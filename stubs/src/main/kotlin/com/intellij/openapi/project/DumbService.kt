// Stand-in for the IDE's DumbService: whether indexes are being built; while dumb only DumbAware actions can run.
package com.intellij.openapi.project

import java.util.concurrent.ConcurrentHashMap

class DumbService private constructor() {
    @Volatile var isDumb: Boolean = false

    fun isUsableInCurrentContext(o: Any?): Boolean = !isDumb || o is DumbAware

    companion object {
        private val services = ConcurrentHashMap<Project, DumbService>()
        @JvmStatic fun getInstance(project: Project): DumbService = services.computeIfAbsent(project) { DumbService() }
    }
}
