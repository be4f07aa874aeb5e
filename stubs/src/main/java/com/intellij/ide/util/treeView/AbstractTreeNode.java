// Stand-in for the IDE's AbstractTreeNode: a node of a project tree holding a value.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

public abstract class AbstractTreeNode<T> {
  private final Project myProject;
  private final T myValue;

  protected AbstractTreeNode(Project project, T value) {
    myProject = project;
    myValue = value;
  }

  public final T getValue() { return myValue; }

  public final Project getProject() { return myProject; }
}
