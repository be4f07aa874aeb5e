// Stand-in for rd's BeScrollbarPolicy: the directions a scrollable panel scrolls in.
package com.jetbrains.ide.model.uiautomation

enum class BeScrollbarPolicy { VERTICAL }
