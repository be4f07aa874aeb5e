// Stand-in for rd's BeScrollSettings: how a list scrolls on its own.
package com.jetbrains.ide.model.uiautomation

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION, AUTOSCROLL_TO_END }
