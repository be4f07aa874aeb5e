// Stand-in for rd's BeIcon: an icon shown by a client.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

class BeIcon : BeControl() {
    val icon = Property<Icon?>(null)
}
