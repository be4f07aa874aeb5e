// Stand-in for the IDE's AnAction: something the user can invoke.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  protected AnAction() {}

  protected AnAction(String text) { templatePresentation.setText(text); }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public final String getTemplateText() { return templatePresentation.getText(); }

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.EDT; }

  public void update(AnActionEvent e) {}

  public abstract void actionPerformed(AnActionEvent e);

  @Override
  public String toString() { return String.valueOf(templatePresentation.getText()); }
}
