// Stand-in for the IDE's PlatformDataKeys: the status bar of a data context.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.wm.StatusBar;

public class PlatformDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<StatusBar> STATUS_BAR = DataKey.create("STATUS_BAR");
  /**
   * These provider keys are typed as Object in this stub, where the IDE's keys carry provider
   * interfaces such as CopyProvider.
   */
  public static final DataKey<Object> COPY_PROVIDER = DataKey.create("copyProvider");
  public static final DataKey<Object> CUT_PROVIDER = DataKey.create("cutProvider");
  public static final DataKey<Object> PASTE_PROVIDER = DataKey.create("pasteProvider");
  public static final DataKey<Object> DELETE_ELEMENT_PROVIDER = DataKey.create("deleteElementProvider");
}
