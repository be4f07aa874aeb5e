// Stand-in for the IDE's usage-statistics event id: logging an event writes its id and values to java.util.logging.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;
import java.util.logging.Logger;

public class VarargEventId {
  private final String eventId;

  public VarargEventId(String eventId) {
    this.eventId = eventId;
  }

  public void log(List<?> pairs) {
    Logger.getLogger(VarargEventId.class.getName()).fine(() -> eventId + " " + pairs);
  }
}
