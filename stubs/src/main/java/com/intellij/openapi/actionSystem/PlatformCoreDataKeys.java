// Stand-in for the IDE's PlatformCoreDataKeys: the component a data context was made for.
package com.intellij.openapi.actionSystem;

import java.awt.Component;

public class PlatformCoreDataKeys {
  public static final DataKey<Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
}
