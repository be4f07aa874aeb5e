package com.intellij.ide.remote.session.model;

/** A session item about a number of things. */
public class CountedSessionItem extends SessionItem {
  private final int count;

  public CountedSessionItem(int count) {
    this.count = count;
  }

  public int getCount(long key) {
    return count;
  }
}
