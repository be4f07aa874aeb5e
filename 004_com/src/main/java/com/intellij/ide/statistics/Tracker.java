package com.intellij.ide.statistics;

/** A timing of an event by an {@link EventLogger}, started when it is made. */
public class Tracker {
  final EventLogger logger;
  final long startNanos = System.nanoTime();

  public Tracker(long key, EventLogger logger) {
    this.logger = logger;
  }
}
