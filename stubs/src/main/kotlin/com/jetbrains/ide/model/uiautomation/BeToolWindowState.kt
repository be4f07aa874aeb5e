// Stand-in for rd's BeToolWindowState.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowState { Hidden, Shown, Active }
