package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** Ids of the selected project view nodes an action may navigate to. */
internal val AnActionEvent.navigatableIDs: List<Int>
  get() = dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS)?.filterIsInstance<ThinClientProjectViewNode>()?.mapNotNull { it.id }.orEmpty()
