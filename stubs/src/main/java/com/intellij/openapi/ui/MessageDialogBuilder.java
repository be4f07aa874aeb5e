// Stand-in for the IDE's MessageDialogBuilder: a message dialog with a title and buttons, answering the chosen button.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;
import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder {
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    /** Shows the dialog over {@code parent}; answers the chosen button's text, or null when it was closed. */
    public String show(Project project, Component parent) {
      int choice = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                null, buttons, buttons[buttons.length - 1]);
      return choice >= 0 ? buttons[choice] : null;
    }
  }
}
