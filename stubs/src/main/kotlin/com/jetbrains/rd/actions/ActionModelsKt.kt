// Stand-in for rd's action presentation conversion: the presentation of an action as sent to a client.
@file:JvmName("ActionModelsKt")
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.ActionPresentationModel
import com.jetbrains.rd.ui.icons.toModel

fun Presentation.toModel(action: AnAction): ActionPresentationModel =
    ActionPresentationModel(text, description, icon?.toModel(), isEnabled, isVisible, action is ActionGroup)
