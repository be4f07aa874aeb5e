// Stand-in for rd's tool window position model.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowPosition { Left, Right, Bottom, Top }
