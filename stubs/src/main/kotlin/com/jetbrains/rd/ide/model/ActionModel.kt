// Stand-in for rd's action model: an action a client shows, by id, and whether it is a group.
package com.jetbrains.rd.ide.model

data class ActionModel(val id: String, val isGroup: Boolean)
