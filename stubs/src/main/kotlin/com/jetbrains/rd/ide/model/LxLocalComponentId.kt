// Stand-in for the rd model LxLocalComponentId: the key of a local component in its panel.
package com.jetbrains.rd.ide.model

data class LxLocalComponentId(val id: Int)
