// Stand-in for the IDE's HierarchicalConfigurable: a settings page placed under a parent page, that may take child pages.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

public interface HierarchicalConfigurable extends Configurable {
  String getParentId();

  HierarchicalConfigurable addChild(Configurable configurable);
}
