// Stand-in for the IDE's usage-statistics input event: the input event and the place it came from.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.InputEvent;

public class FusInputEvent {
  private final InputEvent inputEvent;
  private final String place;

  public FusInputEvent(InputEvent inputEvent, String place) {
    this.inputEvent = inputEvent;
    this.place = place;
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public String getPlace() {
    return place;
  }
}
