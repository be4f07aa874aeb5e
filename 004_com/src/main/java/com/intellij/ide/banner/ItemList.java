package com.intellij.ide.banner;

import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.license.ActionContext;
import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of licensing items of a step; long items may expand over the list's edge. */
class ItemList extends JList<ActionContext> {
  final ActionPresenter presenter;
  private boolean expandableItemsEnabled;

  ItemList(DefaultListModel<ActionContext> items, ActionPresenter presenter, long key) {
    super(items);
    this.presenter = presenter;
  }

  void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }

  boolean isExpandableItemsEnabled() {
    return expandableItemsEnabled;
  }
}
