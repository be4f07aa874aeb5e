// Stand-in for the IDE's DnDEvent: a drag in progress: what it carries, its action and where it is.
package com.intellij.ide.dnd

import java.awt.Point

open class DnDEvent(val attachedObject: Any?, val action: DnDAction, val point: Point?)
