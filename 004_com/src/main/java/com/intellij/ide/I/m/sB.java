package com.intellij.ide.I.m;

import com.intellij.ide.I.m.I.sh;

import javax.swing.JLabel;

/** A label showing an option of a model. */
public class sB extends JLabel {
  private final sh option;

  public sB(long key, sh option) {
    this.option = option;
  }
}
