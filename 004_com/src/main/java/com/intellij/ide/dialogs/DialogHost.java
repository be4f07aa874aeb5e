package com.intellij.ide.dialogs;

import javax.swing.JButton;

/** The dialog a settings panel lives in: the panel shows it, enables it, sets its status text and reaches its OK button. */
interface DialogHost {
  void showWindow(int seedHigh, long seedLow);

  void setEnabledState(int seedHigh, boolean enabled, long seedLow);

  void setStatusText(int seedHigh, String text, long seedLow);

  JButton getOKButton();
}
