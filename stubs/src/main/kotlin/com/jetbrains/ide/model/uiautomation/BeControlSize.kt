// Stand-in for rd's BeControlSize: how big a control or popup is (the client's default, or given).
package com.jetbrains.ide.model.uiautomation

open class BeControlSize
