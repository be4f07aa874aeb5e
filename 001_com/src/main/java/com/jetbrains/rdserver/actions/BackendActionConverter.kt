package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionModel

/** Converts actions into the models a client shows, by id; unregistered actions get a dynamic id. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** [withSeparators]: whether separators are sent as items. */
  data class Options(val withSeparators: Boolean = true)

  fun createModel(action: AnAction, options: Options): ActionModel? {
    if (action is Separator && !options.withSeparators) return null
    val id = BackendActionIdProvider.getId(action, session)
             ?: session.getService(DynamicActionsIdHolder::class.java)?.getOrCreateId(action)
             ?: return null
    return ActionModel(id, action is ActionGroup)
  }
}
