package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

// Stand-in for the IDE platform's CommonDataKeys: the data keys the project reads.
public class CommonDataKeys {
  public static final DataKey<Project> PROJECT = DataKey.create("project");
  public static final DataKey<com.intellij.openapi.vfs.VirtualFile> VIRTUAL_FILE = DataKey.create("virtualFile");
  public static final DataKey<com.intellij.openapi.vfs.VirtualFile[]> VIRTUAL_FILE_ARRAY = DataKey.create("virtualFileArray");
}
