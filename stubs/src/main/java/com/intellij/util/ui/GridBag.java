// Stand-in for the IDE's GridBag: GridBagConstraints with defaults and a moving cursor over cells.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private int defaultFill = NONE;
  private double defaultWeightX;

  public GridBag() {
    gridx = -1;
    gridy = 0;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  /** Moves to the next cell of the row, with the default constraints. */
  public GridBag next() {
    gridx++;
    anchor = defaultAnchor;
    fill = defaultFill;
    weightx = defaultWeightX;
    weighty = 0;
    gridwidth = 1;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  /** Moves to the start of the next row. */
  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets = new Insets(insets.top, insets.left, bottom, insets.right);
    return this;
  }

  /** Lets the current cell span the rest of the row. */
  public GridBag coverLine() {
    gridwidth = REMAINDER;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }
}
