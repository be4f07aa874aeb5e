// Stand-in for rd's ValidationStyle: how a client shows a validation state.
package com.jetbrains.ide.model.uiautomation

enum class ValidationStyle { Border, InnerBorder, Tooltip }
