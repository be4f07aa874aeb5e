package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JEditorPane;

/** Asks the user to accept a data-sharing consent of the application: shows its text. */
class ConsentDialog extends DialogWrapper {
  final String applicationName;
  final Consent consent;

  ConsentDialog(String applicationName, long key, Consent consent) {
    super(null, true, IdeModalityType.IDE);
    this.applicationName = applicationName;
    this.consent = consent;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JEditorPane text = new JEditorPane("text/html", consent.getText());
    text.setEditable(false);
    return text;
  }
}
