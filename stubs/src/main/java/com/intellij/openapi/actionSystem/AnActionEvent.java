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
}
