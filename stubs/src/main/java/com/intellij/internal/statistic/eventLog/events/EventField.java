// Stand-in for the IDE's usage-statistics event field: a named value of an event.
package com.intellij.internal.statistic.eventLog.events;

public class EventField<T> {
  private final String name;

  public EventField(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
