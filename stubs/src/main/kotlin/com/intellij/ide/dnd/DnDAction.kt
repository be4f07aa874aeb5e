// Stand-in for the IDE's DnDAction: what a drag does.
package com.intellij.ide.dnd

enum class DnDAction { ADD, COPY, MOVE, LINK }
