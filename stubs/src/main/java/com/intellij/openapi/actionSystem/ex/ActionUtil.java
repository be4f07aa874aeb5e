package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

// Stand-in for the IDE platform's ActionUtil: updates and performs an action with an event.
public final class ActionUtil {
  private ActionUtil() {
  }

  /** The actions shown inline next to an action's item (a presentation client property). */
  public static final com.intellij.openapi.util.Key<java.util.List<AnAction>> INLINE_ACTIONS = com.intellij.openapi.util.Key.create("INLINE_ACTIONS");

  public static void updateAction(AnAction action, AnActionEvent event) {
    action.update(event);
  }

  /** Performs the action if its update leaves it enabled. */
  public static void performAction(AnAction action, AnActionEvent event) {
    action.update(event);
    if (event.getPresentation().isEnabled()) {
      action.actionPerformed(event);
    }
  }
}
