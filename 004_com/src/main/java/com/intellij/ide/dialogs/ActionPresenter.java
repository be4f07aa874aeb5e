package com.intellij.ide.dialogs;

/** Presents the actions of a licensing session to the user. */
public interface ActionPresenter {
  /** The text that presents {@code context} to the user. */
  default String present(com.intellij.ide.remote.ActionContext context) {
    return String.valueOf(context);
  }
}
