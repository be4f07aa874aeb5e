/*
 * Shows a modal IDE dialog, with no parent window, whose center is a label holding the text that
 * ActiveConsentHandler resolves from the consent context.
 */
package com.intellij.ide.session.dialogs;

import com.intellij.ide.dialogs.ConsentContext;
import com.intellij.openapi.ui.DialogWrapper;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Asks whether to leave a session; its exit code tells the answer. */
class ExitDialog extends DialogWrapper {
  final ConsentContext context;

  ExitDialog(ConsentContext context, long key) {
    super(null, true, IdeModalityType.IDE);
    this.context = context;
    // Called last, because init builds the panel, and the panel reads context.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(ActiveConsentHandler.resolveText(context, 0L)), BorderLayout.CENTER);
    return panel;
  }
}
