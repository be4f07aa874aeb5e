// Stand-in for the IDE's ActionButtonComponent: a button's pop state (normal, hovered, pushed, selected).
package com.intellij.openapi.actionSystem;

public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;
  int SELECTED = 2;

  int getPopState();
}
