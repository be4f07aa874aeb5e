package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window of a consent dialog cancels the dialog. */
class DialogCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  DialogCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.doCancelAction();
  }
}
