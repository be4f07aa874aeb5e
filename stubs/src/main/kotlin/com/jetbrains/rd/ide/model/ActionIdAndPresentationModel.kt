// Stand-in for rd's ActionIdAndPresentationModel: an action id with its presentation.
package com.jetbrains.rd.ide.model

data class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)
