// Stand-in for the IDE's DefaultActionGroup: an action group with a mutable list of children.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {}

  public DefaultActionGroup(AnAction... actions) { addAll(actions); }

  public DefaultActionGroup(String name, boolean popup) { super(name, popup); }

  /**
   * This stub appends without checks, unlike the IDE's group, which refuses to add itself as a
   * child and reports an action added twice.
   */
  public final void add(AnAction action) { children.add(action); }

  public final void addAll(AnAction... actions) { children.addAll(Arrays.asList(actions)); }

  public final void addAll(List<? extends AnAction> actions) { children.addAll(actions); }

  public final void addSeparator() { children.add(Separator.getInstance()); }

  public final void remove(AnAction action) { children.remove(action); }

  public final void removeAll() { children.clear(); }

  public final int getChildrenCount() { return children.size(); }

  public final List<AnAction> getChildActionsOrStubs() { return new ArrayList<>(children); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return children.toArray(new AnAction[0]); }
}
