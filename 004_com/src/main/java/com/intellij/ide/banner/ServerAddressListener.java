/*
 * Relays every edit of the server-address document to its licence-server panel. Insertions,
 * removals and attribute changes all go through one private method, so the panel reacts the same
 * way to each.
 */
package com.intellij.ide.banner;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells a licence-server panel that the typed server address changed. */
class ServerAddressListener implements DocumentListener {
  final LicenseServerPanel panel;

  ServerAddressListener(LicenseServerPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    changed();
  }

  private void changed() {
    // The panel gets fixed arguments 0 and 0L, not the text or the kind of edit, so it has to read
    // the current address itself.
    panel.onLicenseChanged(0, 0L);
  }
}
