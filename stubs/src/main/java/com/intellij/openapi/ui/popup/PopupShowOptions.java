// Stand-in for the IDE's PopupShowOptions: where to show a popup: an owner and either anchors or a screen point.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public final class PopupShowOptions {
  private final Component owner;
  private final AnchorPoint ownerAnchor;
  private final AnchorPoint popupAnchor;
  private final int screenX;
  private final int screenY;

  PopupShowOptions(Component owner, AnchorPoint ownerAnchor, AnchorPoint popupAnchor, int screenX, int screenY) {
    this.owner = owner; this.ownerAnchor = ownerAnchor; this.popupAnchor = popupAnchor; this.screenX = screenX; this.screenY = screenY;
  }

  public Component getOwner() { return owner; }
  public AnchorPoint getOwnerAnchor() { return ownerAnchor; }
  public AnchorPoint getPopupAnchor() { return popupAnchor; }
  public int getScreenX() { return screenX; }
  public int getScreenY() { return screenY; }
}
