// Stand-in for the IDE's TreeVisitor: decides for each visited tree path whether to go on, skip its children or stop there.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

public interface TreeVisitor {
  Action visit(TreePath path);

  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}
