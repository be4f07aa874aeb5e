package com.intellij.ide.banner;

/** Something that reloads its items on request. */
interface ItemListener {
  void refresh(long key);
}
