// Stand-in for rd's BeTreeGrid: a tree of lines under a root that is not shown.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTreeGrid : BeControl() {
    val fakeRoot = BeTreeGridLine()
    val configuration = Configuration()
    override val children: List<BeControl> get() = listOf(fakeRoot)

    class Configuration {
        val autoScroll = Property(BeScrollSettings.NONE)
    }
}
