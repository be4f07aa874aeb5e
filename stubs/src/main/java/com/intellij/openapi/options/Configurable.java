// Stand-in for the IDE's Configurable: a settings page, with the marker interfaces pages implement.
package com.intellij.openapi.options;

import java.awt.Component;
import javax.swing.JComponent;

public interface Configurable {
  default String getDisplayName() { return getClass().getSimpleName(); }

  default JComponent createComponent() { return null; }

  default boolean isModified() { return false; }

  default void apply() {}

  default void reset() {}

  default void disposeUIResources() {}

  interface NoScroll {}

  interface NoMargin {}

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }

  /** The settings dialog's area above a page, which the page may fill. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    Component getCenterComponent(TopComponentController controller);
  }
}
