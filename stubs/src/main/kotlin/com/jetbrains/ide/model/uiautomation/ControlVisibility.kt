// Stand-in for rd's ControlVisibility.
package com.jetbrains.ide.model.uiautomation

enum class ControlVisibility { Visible, Hidden, Collapsed }
