// Stand-in for the IDE's withBackgroundProgress: runs a task with a progress title (logged) in the current coroutine.
@file:JvmName("BackgroundProgressKt")
package com.intellij.platform.ide.progress

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
    Logger.getInstance("#com.intellij.platform.ide.progress").info("$title (${project.name})")
    return coroutineScope(action)
}
