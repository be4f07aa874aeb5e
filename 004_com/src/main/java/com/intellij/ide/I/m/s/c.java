package com.intellij.ide.I.m.s;

import javax.swing.JPanel;

/** A card of a step view: a panel whose content its builder fills. */
class c extends JPanel {
}
