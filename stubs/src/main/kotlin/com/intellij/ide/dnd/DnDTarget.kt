// Stand-in for the IDE's DnDTarget: where a drag may be dropped.
package com.intellij.ide.dnd

interface DnDTarget {
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}
