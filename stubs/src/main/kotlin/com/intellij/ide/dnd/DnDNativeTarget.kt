// Stand-in for the IDE's DnDNativeTarget: a drop of data from outside the IDE.
package com.intellij.ide.dnd

import java.awt.datatransfer.Transferable

interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}
