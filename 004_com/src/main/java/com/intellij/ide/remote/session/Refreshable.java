package com.intellij.ide.remote.session;

/** Something that reloads its state on request. */
public interface Refreshable {
  void refresh();
}
