// Stand-in for the IDE's PopupChooserBuilder: builds a popup around a list, table or tree; Enter or a double click
// chooses the selected items and hands them to the chosen callbacks, then closes the popup as ok.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.*;
import javax.swing.tree.TreePath;
import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private String title;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<? extends T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemSelectedCallback;
  private JComponent southComponent;
  private JComponent eastComponent;
  private boolean requestFocus = true;
  private boolean resizable;
  private boolean movable = true;
  private boolean modalContext;
  private boolean cancelKeyEnabled = true;
  private boolean cancelOnClickOutside = true;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelOnOtherWindowOpen;
  private boolean closeOnEnter = true;
  private boolean autoselectOnMouseMove = true;
  private boolean autoPackHeightOnFiltering = true;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty = true;
  private boolean mayBeParent;
  private Computable<Boolean> cancelCallback;
  private Function<? super T, String> itemsNamer;
  private String adText;
  private int visibleRowCount = 15;
  private float alpha;
  private Dimension minSize;
  private String dimensionServiceKey;
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private final List<KeyStroke> additionalChooseKeystrokes = new ArrayList<>();

  public PopupChooserBuilder(JList<T> list) { this.chooserComponent = list; }
  public PopupChooserBuilder(JTable table) { this.chooserComponent = table; }
  public PopupChooserBuilder(JTree tree) { this.chooserComponent = tree; }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }
  @Override public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { itemChosenCallback = callback; return this; }
  @Override public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback) { itemsChosenCallback = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { itemChosenRunnable = runnable; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { southComponent = cmp; return this; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { eastComponent = cmp; return this; }
  /**
   * Ignores the callback and adds no pin button, unlike the IDE, whose popup shows a pin button
   * that hands the popup to this callback.
   */
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; return this; }
  /**
   * Only stored, like movable below; createPopup never applies it, unlike the IDE, where these
   * flags decide whether the user may resize or move the popup.
   */
  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { resizable = forceResizable; return this; }
  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { movable = forceMovable; return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { dimensionServiceKey = key; return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }
  /**
   * Ignores the button, unlike the IDE, which adds it to the popup's caption.
   */
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { this.modalContext = modalContext; return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { minSize = dimension; return this; }
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    chooserComponent.registerKeyboardAction(actionListener, keyStroke, JComponent.WHEN_FOCUSED);
    return this;
  }
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { cancelKeyEnabled = enabled; return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { cancelCallback = callback; return this; }
  /**
   * Only stored and never applied by createPopup, unlike the IDE, where a click outside the popup
   * cancels it by default.
   */
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { this.cancelOnClickOutside = cancelOnClickOutside; return this; }
  /**
   * Ignores the button, unlike the IDE, which puts it in the popup's caption.
   */
  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { if (listener != null) listeners.add(listener); return this; }
  @SuppressWarnings("unchecked")
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { itemsNamer = (Function<? super T, String>)(Function<?, String>)namer; return this; }
  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { itemsNamer = namer; return this; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { filterAlwaysVisible = state; return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { autoSelectIfEmpty = autoSelect; return this; }
  @Override public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    if (chooserComponent instanceof JList) ((JList<?>)chooserComponent).setSelectionMode(selection);
    if (chooserComponent instanceof JTable) ((JTable)chooserComponent).setSelectionMode(selection);
    return this;
  }
  @Override public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (chooserComponent instanceof JList) ((JList<?>)chooserComponent).setSelectedValue(preselection, shouldScroll);
    return this;
  }
  @Override public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { itemSelectedCallback = c; return this; }
  @Override public IPopupChooserBuilder<T> setFont(Font f) { chooserComponent.setFont(f); return this; }
  @SuppressWarnings("unchecked")
  @Override public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    if (chooserComponent instanceof JList) ((JList<T>)chooserComponent).setCellRenderer(renderer);
    return this;
  }
  public GenericListComponentUpdater<T> getBackgroundUpdater() {
    if (!(chooserComponent instanceof JList)) return null;
    @SuppressWarnings("unchecked") JList<T> list = (JList<T>)chooserComponent;
    return data -> {
      DefaultListModel<T> model = new DefaultListModel<>();
      model.addAll(data);
      list.setModel(model);
    };
  }
  @Override public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { if (keyStroke != null) additionalChooseKeystrokes.add(keyStroke); return this; }
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { adText = ad; return this; }
  /**
   * The alignment is ignored and createPopup always aligns the text left, unlike the IDE, which
   * uses the alignment given.
   */
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; return this; }
  @Override public IPopupChooserBuilder<T> setAccessibleName(String title) { chooserComponent.getAccessibleContext().setAccessibleName(title); return this; }
  public int getVisibleRowCount() { return visibleRowCount; }
  /**
   * Only stored and never applied by createPopup, unlike the IDE, which sizes the list to about
   * this many rows.
   */
  @Override public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { this.closeOnEnter = closeOnEnter; return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { return this; }
  public Function<? super T, String> getItemsNamer() { return itemsNamer; }
  public JComponent getChooserComponent() { return chooserComponent; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { this.alpha = alpha; return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { this.mayBeParent = mayBeParent; return this; }
  public JComponent getPreferableFocusComponent() { return chooserComponent; }
  protected void addCenterComponentToContentPane(JPanel contentPane, JComponent component) { contentPane.add(component, BorderLayout.CENTER); }
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { autoselectOnMouseMove = doAutoSelect; return this; }
  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { this.cancelOnWindowDeactivation = cancelOnWindowDeactivation; return this; }
  @Override public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { cancelOnOtherWindowOpen = cancelOnWindow; return this; }
  @Override public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }
  public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }

  /** The selected items of the chooser component, in order. */
  @SuppressWarnings("unchecked")
  public List<T> getSelectedValues() {
    List<T> result = new ArrayList<>();
    if (chooserComponent instanceof JList) result.addAll(((JList<T>)chooserComponent).getSelectedValuesList());
    else if (chooserComponent instanceof JTable table) {
      for (int row : table.getSelectedRows()) result.add((T)table.getValueAt(row, 0));
    }
    else if (chooserComponent instanceof JTree tree && tree.getSelectionPaths() != null) {
      for (TreePath path : tree.getSelectionPaths()) result.add((T)path.getLastPathComponent());
    }
    return result;
  }

  @Override
  public JBPopup createPopup() {
    JPanel contentPane = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(contentPane, chooserComponent);
    if (southComponent != null) contentPane.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) contentPane.add(eastComponent, BorderLayout.EAST);
    AbstractPopup popup = new AbstractPopup(contentPane, chooserComponent);
    if (title != null) popup.setCaption(title);
    if (adText != null) popup.setAdText(adText, SwingConstants.LEFT);
    if (minSize != null) popup.setMinimumSize(minSize);
    popup.setRequestFocus(requestFocus);
    popup.setCancelCallback(cancelCallback);
    for (JBPopupListener listener : listeners) popup.addListener(listener);

    Runnable choose = () -> {
      List<T> selected = getSelectedValues();
      if (selected.isEmpty()) return;
      if (itemChosenCallback != null) itemChosenCallback.consume(selected.get(0));
      if (itemsChosenCallback != null) itemsChosenCallback.consume(new LinkedHashSet<>(selected));
      if (itemChosenRunnable != null) itemChosenRunnable.run();
      if (closeOnEnter) popup.closeOk(null);
    };
    List<KeyStroke> chooseKeys = new ArrayList<>(additionalChooseKeystrokes);
    chooseKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    chooserComponent.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (chooseKeys.contains(KeyStroke.getKeyStrokeForEvent(e))) { choose.run(); e.consume(); }
        else if (cancelKeyEnabled && e.getKeyCode() == KeyEvent.VK_ESCAPE) popup.cancel(e);
      }
    });
    chooserComponent.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) { if (e.getClickCount() == 2) choose.run(); }
    });
    if (itemSelectedCallback != null && chooserComponent instanceof JList<?> list) {
      list.addListSelectionListener(e -> {
        @SuppressWarnings("unchecked") T value = (T)list.getSelectedValue();
        itemSelectedCallback.consume(value);
      });
    }
    return popup;
  }
}
