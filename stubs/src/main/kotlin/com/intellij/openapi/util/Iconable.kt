// Stand-in for the IDE's Iconable: something that has an icon.
package com.intellij.openapi.util

import javax.swing.Icon

interface Iconable {
    fun getIcon(flags: Int): Icon?
}
