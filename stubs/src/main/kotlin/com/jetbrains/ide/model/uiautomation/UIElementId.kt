// Stand-in for rd's UIElementId: the id of a component the client knows.
package com.jetbrains.ide.model.uiautomation

data class UIElementId(val id: String)
