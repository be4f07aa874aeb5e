package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;

/** A dialog of a licensing session; a session banner asks the focused one for its state. */
public abstract class SessionDialog extends DialogWrapper {
  protected SessionDialog() {
    super(null, true, IdeModalityType.IDE);
  }
}
