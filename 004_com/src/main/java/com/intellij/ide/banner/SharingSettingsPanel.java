package com.intellij.ide.banner;

import javax.swing.JPanel;

/** The panel of sharing settings that holds the options panels. */
public class SharingSettingsPanel extends JPanel {
}
