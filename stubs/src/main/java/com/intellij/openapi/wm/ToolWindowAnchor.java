// Stand-in for the IDE's ToolWindowAnchor: the side of the window a tool window sits on.
package com.intellij.openapi.wm;

public final class ToolWindowAnchor {
  public static final ToolWindowAnchor TOP = new ToolWindowAnchor("top");
  public static final ToolWindowAnchor LEFT = new ToolWindowAnchor("left");
  public static final ToolWindowAnchor BOTTOM = new ToolWindowAnchor("bottom");
  public static final ToolWindowAnchor RIGHT = new ToolWindowAnchor("right");

  private final String id;

  private ToolWindowAnchor(String id) { this.id = id; }

  @Override
  public String toString() { return id; }
}
