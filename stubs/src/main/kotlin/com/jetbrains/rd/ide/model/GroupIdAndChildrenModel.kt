// Stand-in for rd's GroupIdAndChildrenModel: a group id with its children's models.
package com.jetbrains.rd.ide.model

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionModel>)
