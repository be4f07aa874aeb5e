package com.intellij.ide.license;

import java.util.Date;

/** A licence entry as read from storage, with the dates it was valid from and was loaded. */
public class TargetSnapshot implements com.intellij.licensing.model.ComponentTarget {
  public final String name;
  public final String value;
  public final Date startDate;
  public final Date loadDate;

  public TargetSnapshot(int keyHigh, String name, String value, long keyLow, Date startDate, Date loadDate) {
    this.name = name;
    this.value = value;
    this.startDate = startDate;
    this.loadDate = loadDate;
  }
}
