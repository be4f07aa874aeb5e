// Stand-in for rd's BeFontStyle: the font a client shows a text in.
package com.jetbrains.ide.model.uiautomation

enum class BeFontStyle { MONOSPACE }
