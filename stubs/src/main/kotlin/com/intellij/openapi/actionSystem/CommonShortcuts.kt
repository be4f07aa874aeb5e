// Stand-in for the IDE's CommonShortcuts: the usual key strokes (Enter, Up, Down).
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object CommonShortcuts {
    @JvmField val ENTER: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
    @JvmField val ESCAPE: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
    @JvmStatic fun getMoveUp(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))
    @JvmStatic fun getMoveDown(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))
}
