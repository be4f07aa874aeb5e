// Stand-in for the IDE's PopupShowOptionsBuilder: collects where a popup is to be shown.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public final class PopupShowOptionsBuilder {
  private Component owner;
  private AnchorPoint ownerAnchor;
  private AnchorPoint popupAnchor = AnchorPoint.TOP_LEFT;
  private int screenX;
  private int screenY;

  public PopupShowOptionsBuilder withOwner(Component owner) { this.owner = owner; return this; }
  public PopupShowOptionsBuilder withOwnerAnchor(AnchorPoint anchor) { this.ownerAnchor = anchor; return this; }
  public PopupShowOptionsBuilder withPopupAnchor(AnchorPoint anchor) { this.popupAnchor = anchor; return this; }
  public PopupShowOptionsBuilder withScreenXY(int x, int y) { this.screenX = x; this.screenY = y; return this; }

  public PopupShowOptions build() { return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY); }
}
