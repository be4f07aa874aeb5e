package com.intellij.ide.dialogs;

import com.intellij.ide.license.ActionContext;
import com.intellij.product.components.ComponentTarget;

/** Gives the texts a licensing dialog shows for a licence action and for the licensed component it is about. */
public interface Context {
  String getDisplayText(long key, ActionContext context);

  String resolveKey(long key, ActionContext context);

  String lookupName(ComponentTarget licenseSource, long key);

  String buildLabel(long key, ComponentTarget wrapper);

  String getExpirationText(ComponentTarget component, long key);

  String getTooltip(long key, ComponentTarget component);

  String getSubtitle(long key, ComponentTarget component);

  String getValueText(ComponentTarget wrapper, ActionContext context, long key);
}
