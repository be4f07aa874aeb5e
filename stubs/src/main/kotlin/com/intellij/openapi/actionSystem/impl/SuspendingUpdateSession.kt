// Stand-in for the IDE's SuspendingUpdateSession: an update of actions that computes each action's presentation once.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
    suspend fun presentationEx(action: AnAction): Presentation
}
