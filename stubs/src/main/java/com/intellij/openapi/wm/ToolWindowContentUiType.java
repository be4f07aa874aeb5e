// Stand-in for the IDE's ToolWindowContentUiType: tabs or a combo box for a tool window's contents.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED, COMBO }
