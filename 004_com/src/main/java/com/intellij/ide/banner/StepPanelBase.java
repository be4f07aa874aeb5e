package com.intellij.ide.banner;

import com.intellij.ide.license.dialog.StepKind;
import com.intellij.ui.components.JBPanel;

/** A step of a licensing dialog: what kind of step it is and the owner of its items; a step updates itself on request. */
abstract class StepPanelBase<T> extends JBPanel<StepPanelBase<T>> {
  final StepKind kind;
  final T owner;

  StepPanelBase(StepKind kind, long key, T owner) {
    this.kind = kind;
    this.owner = owner;
  }

  abstract void update(int keyHigh, long keyLow);
}
