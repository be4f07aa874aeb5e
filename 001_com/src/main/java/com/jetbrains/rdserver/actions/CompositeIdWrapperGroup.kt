package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/** A group that stands for several actions under one id (actions a client asked for together). */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}
