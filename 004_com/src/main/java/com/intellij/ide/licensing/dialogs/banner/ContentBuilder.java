package com.intellij.ide.licensing.dialogs.banner;

import com.intellij.ide.dialogs.Context;
import com.intellij.ide.license.LicensedAsset;
import com.intellij.ide.licensing.ActionContext;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/** Builds the rows that show licensed products: a label, or a radio button when the product can be chosen. */
class ContentBuilder {
  final Context model;
  private ActionContext action;
  private boolean details;
  private boolean actions;
  private boolean selectable;

  ContentBuilder(Context model) {
    this.model = model;
  }

  ContentBuilder setAction(ActionContext action) {
    this.action = action;
    return this;
  }

  ContentBuilder withDetails() {
    details = true;
    return this;
  }

  ContentBuilder withActions() {
    actions = true;
    return this;
  }

  ContentBuilder selectable() {
    selectable = true;
    return this;
  }

  JComponent createProductLabel(LicensedAsset asset, boolean bold) {
    JLabel label = new JLabel(asset.getLabel(0L));
    if (bold) label.setFont(label.getFont().deriveFont(java.awt.Font.BOLD));
    return label;
  }

  /** Adds a row for {@code asset} to the layout's groups; the row is a radio button when products can be chosen. */
  JRadioButton createProductComponent(LicensedAsset asset, GroupLayout layout, GroupLayout.ParallelGroup horizontal,
                                      GroupLayout.SequentialGroup vertical, boolean bold) {
    if (!selectable) return null;
    JRadioButton button = new JRadioButton(asset.getLabel(0L));
    if (bold) button.setFont(button.getFont().deriveFont(java.awt.Font.BOLD));
    horizontal.addComponent(button);
    vertical.addComponent(button);
    return button;
  }
}
