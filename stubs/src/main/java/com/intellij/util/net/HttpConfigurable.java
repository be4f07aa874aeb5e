// Stand-in for the IDE's HttpConfigurable: the proxy settings page; the stand-in has none to edit and says so.
package com.intellij.util.net;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class HttpConfigurable {
  /** Shows the proxy settings over {@code parent}; returns whether they changed (never, here). */
  public static boolean editConfigurable(JComponent parent) {
    JOptionPane.showMessageDialog(parent, "Proxy settings: " + System.getProperty("http.proxyHost", "no proxy"));
    return false;
  }
}
