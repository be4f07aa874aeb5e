package com.intellij.ide.remote.session;

/** A task that brings its state up to date with the server. */
public interface CompletionTask {
  void sync();
}
