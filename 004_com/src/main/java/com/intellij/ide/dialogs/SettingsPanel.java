package com.intellij.ide.dialogs;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import javax.swing.JPanel;

/** The content of the welcome dialog: the settings of the session, in the dialog that hosts it. */
class SettingsPanel extends JPanel implements Disposable {
  final ConsentContext context;
  final DialogHost host;

  SettingsPanel(long seed, ConsentContext context, DialogHost host) {
    super(new BorderLayout());
    this.context = context;
    this.host = host;
  }

  @Override
  public void dispose() {
    removeAll();
  }
}
