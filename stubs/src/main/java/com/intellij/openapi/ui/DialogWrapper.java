// Stand-in for the IDE's DialogWrapper: a modal Swing dialog with a center panel and OK/Cancel buttons.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private static final String WRAPPER_KEY = "DialogWrapper";

  private final JDialog dialog;
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final Disposable disposable = Disposer.newDisposable();
  private final Map<Action, JButton> buttons = new LinkedHashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction(null);
    }
  };
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean autoAdjustable = true;

  /**
   * The project and canBeParent arguments are ignored and the dialog has no owner window, so IDE
   * and PROJECT modality both become application-modal; the IDE instead parents the dialog on the
   * project's frame and lets PROJECT block only that project.
   */
  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modalityType) {
    dialog = new JDialog((Window)null, modalityType == IdeModalityType.MODELESS ? JDialog.ModalityType.MODELESS
                                                                                 : JDialog.ModalityType.APPLICATION_MODAL);
    dialog.getRootPane().putClientProperty(WRAPPER_KEY, this);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.setContentPane(contentPanel);
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent, IdeModalityType.IDE);
  }

  /** Lays the dialog out: its center panel and the button row. */
  protected void init() {
    createDefaultActions();
    Border border = createContentPaneBorder();
    if (border != null) contentPanel.setBorder(border);
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    JComponent south = createSouthPanel();
    if (south != null) contentPanel.add(south, BorderLayout.SOUTH);
    dialog.pack();
  }

  protected abstract JComponent createCenterPanel();

  protected void createDefaultActions() {
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected JComponent createSouthPanel() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    for (Action action : new Action[]{okAction, cancelAction}) {
      panel.add(getButton(action));
    }
    return panel;
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction((AWTEvent)e);
  }

  /**
   * This stub makes a button for any action on first request, whereas the IDE returns only buttons
   * the dialog already created and gives null for other actions.
   */
  public JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  protected Action getOKAction() {
    return okAction;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  /**
   * The flag is stored but has no effect here, while in the IDE it lets the dialog fit its size to
   * the screen.
   */
  protected void setAutoAdjustable(boolean autoAdjustable) {
    this.autoAdjustable = autoAdjustable;
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public final void close(int exitCode) {
    close(exitCode, true);
  }

  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    dialog.dispose();
    Disposer.dispose(disposable);
  }

  public int getExitCode() {
    return exitCode;
  }

  public boolean isOK() {
    return exitCode == OK_EXIT_CODE;
  }

  public void show() {
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public Window getWindow() {
    return dialog;
  }

  public Container getContentPane() {
    return dialog.getContentPane();
  }

  public JComponent getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void pack() {
    dialog.pack();
  }

  public Dimension getSize() {
    return dialog.getSize();
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }

  /** The dialog that holds the keyboard focus, if it is one of these. */
  public static DialogWrapper findInstanceFromFocus() {
    // Only the active window's own dialog is found in this stub; the IDE's lookup starts from the
    // focus owner and climbs its parents.
    Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (window instanceof JDialog) {
      Object wrapper = ((JDialog)window).getRootPane().getClientProperty(WRAPPER_KEY);
      if (wrapper instanceof DialogWrapper) return (DialogWrapper)wrapper;
    }
    return null;
  }
}
