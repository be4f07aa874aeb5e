// Stand-in for rd's project view drag-and-drop enums: copy or move, where to place, and what a node accepts.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Container, NotContainer }
