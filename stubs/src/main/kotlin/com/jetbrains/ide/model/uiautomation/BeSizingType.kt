// Stand-in for rd's BeSizingType: whether a grid cell takes its content's size or fills the space left.
package com.jetbrains.ide.model.uiautomation

enum class BeSizingType { Fit, Fill }
