package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;

// Stand-in for the IDE platform's SimpleDataContext: a data context holding given values.
public final class SimpleDataContext {
  private SimpleDataContext() {
  }

  /** A context that gives {@code project} for {@link CommonDataKeys#PROJECT} and nothing else. */
  public static DataContext getProjectContext(Project project) {
    return dataId -> CommonDataKeys.PROJECT.getName().equals(dataId) ? project : null;
  }
}
