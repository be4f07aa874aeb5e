// Stand-in for rd's ActionPresentationModel: an action's text, description, icon and state.
package com.jetbrains.rd.ide.model

data class ActionPresentationModel(val text: String?, val description: String?, val icon: IconModel?, val isEnabled: Boolean, val isVisible: Boolean, val isGroup: Boolean)
