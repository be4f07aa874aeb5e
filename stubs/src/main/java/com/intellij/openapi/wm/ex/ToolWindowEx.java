// Stand-in for the IDE's ToolWindowEx: a tool window with its frame and decoration.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();
  ToolWindowDecoration getDecoration();
  ToolWindowType getInternalType();
  void stretchWidth(int value);
  void stretchHeight(int value);
  void setAdditionalGearActions(ActionGroup additionalGearActions);

  final class ToolWindowDecoration {
    private final Icon icon;
    private final ActionGroup actionGroup;

    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }

    public Icon getIcon() { return icon; }

    public ActionGroup getActionGroup() { return actionGroup; }
  }
}
