// Stand-in for the IDE's InternalDecorator: the panel framing a tool window.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public abstract class InternalDecorator extends JPanel {
  protected InternalDecorator() { super(new BorderLayout()); }
}
