// Stand-in for the IDE's DnDDragStartBean: the object a drag carries.
package com.intellij.ide.dnd

class DnDDragStartBean(val attachedObject: Any)
