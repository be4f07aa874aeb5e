// Stand-in for the IDE's GenericListComponentUpdater: replaces a popup list's items while it is open.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
