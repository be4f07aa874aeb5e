// Stand-in for the IDE's ComponentWithEmptyText: a component that shows a text while empty.
package com.intellij.util.ui;

public interface ComponentWithEmptyText {
  StatusText getEmptyText();
}
