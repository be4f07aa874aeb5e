// Stand-in for the IDE's ContentManagerListener: told when tabs come, go or get selected.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void contentAdded(Content content) {}
  default void contentRemoved(Content content) {}
  default void selectionChanged(Content content) {}
}
