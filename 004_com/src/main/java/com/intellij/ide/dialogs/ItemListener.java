package com.intellij.ide.dialogs;

/** Listens to a consent option item. */
public class ItemListener {
}
