// Stand-in for the IDE's AnActionEvent: an action's invocation with its place, data and presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation;
  private final String place;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
    this.dataContext = dataContext;
    this.presentation = presentation;
    this.place = place;
  }

  public DataContext getDataContext() { return dataContext; }
  public Presentation getPresentation() { return presentation; }
  public String getPlace() { return place; }
  public Project getProject() { return (Project)dataContext.getData("project"); }

  private java.awt.event.InputEvent inputEvent;

  public java.awt.event.InputEvent getInputEvent() { return inputEvent; }
  public ActionManager getActionManager() { return ActionManager.getInstance(); }

  /** An event for [action]: its presentation is [presentation], or a copy of the action's template presentation. */
  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, java.awt.event.InputEvent event) {
    return createEvent(dataContext, presentation != null ? presentation : action.getTemplatePresentation().clone(), place, uiKind, event);
  }

  /**
   * The uiKind argument is dropped in this stub, whereas the IDE's event keeps it and returns it
   * from getUiKind.
   */
  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind, java.awt.event.InputEvent event) {
    AnActionEvent result = new AnActionEvent(dataContext, presentation, place);
    result.inputEvent = event;
    return result;
  }
}
