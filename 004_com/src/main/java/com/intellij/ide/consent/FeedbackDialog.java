package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JEditorPane;

/** Asks the user for feedback consent: shows the consent text for the user's role in this product flavour. */
class FeedbackDialog extends DialogWrapper {
  final AccessRole role;
  final ConsentTextProvider provider;
  final String flavor;

  FeedbackDialog(AccessRole role, long key, ConsentTextProvider provider, String flavor) {
    super(null, true, IdeModalityType.IDE);
    this.role = role;
    this.provider = provider;
    this.flavor = flavor;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JEditorPane text = new JEditorPane("text/html", provider.getText());
    text.setEditable(false);
    return text;
  }
}
