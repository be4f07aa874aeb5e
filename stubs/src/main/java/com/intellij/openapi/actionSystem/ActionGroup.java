// Stand-in for the IDE's ActionGroup: an action holding child actions.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  private boolean popup;

  protected ActionGroup() {}

  protected ActionGroup(String text, boolean popup) { super(text); this.popup = popup; }

  public boolean isPopup() { return popup; }

  public void setPopup(boolean popup) { this.popup = popup; }

  public abstract AnAction[] getChildren(AnActionEvent e);

  @Override
  public void actionPerformed(AnActionEvent e) {}
}
