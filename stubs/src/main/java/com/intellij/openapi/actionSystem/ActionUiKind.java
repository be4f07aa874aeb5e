package com.intellij.openapi.actionSystem;

// Stand-in for the IDE platform's ActionUiKind: only the members the project calls.
public class ActionUiKind {
  public static final ActionUiKind TOOLBAR = new ActionUiKind();
  public static final ActionUiKind NONE = new ActionUiKind();
}
