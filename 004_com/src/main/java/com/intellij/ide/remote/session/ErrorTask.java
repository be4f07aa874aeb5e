package com.intellij.ide.remote.session;

/** Handles the shared items of a remote session and reloads them on request. */
interface ErrorTask {
  void addToSet(SharedItem sharedItem, long key, boolean include);

  void refresh(long key);
}
