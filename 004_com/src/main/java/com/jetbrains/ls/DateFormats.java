package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** The date format of the licence server protocol's messages. */
public final class DateFormats {
  private DateFormats() {
  }

  /** A new format (formats are not thread-safe) for UTC timestamps with milliseconds. */
  public static DateFormat dateFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
