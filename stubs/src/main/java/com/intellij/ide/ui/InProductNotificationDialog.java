// Stand-in for the IDE's in-product notification dialog: a dialog shown for a notification the product sends.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public class InProductNotificationDialog {
  private final int notificationId;
  private final long time;
  private int choice = JOptionPane.CLOSED_OPTION;

  public InProductNotificationDialog(Project project, int notificationId, long time) {
    this.notificationId = notificationId;
    this.time = time;
  }

  /** Whether such dialogs can be shown: not without a display. */
  public static boolean enabled() {
    return !GraphicsEnvironment.isHeadless();
  }

  public void show() {
    choice = JOptionPane.showConfirmDialog(null, "Notification " + notificationId, "Notification", JOptionPane.OK_CANCEL_OPTION);
  }

  /** Whether the user accepted the dialog. */
  public boolean handleAction() {
    return choice == JOptionPane.OK_OPTION;
  }
}
