// Stand-in for the IDE's ApplicationManager: holds the running Application.
package com.intellij.openapi.application

object ApplicationManager {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun getApplication(): Application = application ?: throw IllegalStateException("no application is running")

    @JvmStatic
    fun setApplication(app: Application?) { application = app }
}
