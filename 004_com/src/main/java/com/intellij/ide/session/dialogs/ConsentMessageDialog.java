/*
 * Shows the given text as a single label in a modal IDE dialog with no parent window.
 */
package com.intellij.ide.session.dialogs;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** Shows a consent message with an OK button. */
class ConsentMessageDialog extends DialogWrapper {
  private final String text;

  ConsentMessageDialog(int keyHigh, long keyLow, String text) {
    super(null, true, IdeModalityType.IDE);
    this.text = text;
    // Runs after text is set, because init builds the panel through createCenterPanel.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(text);
  }
}
