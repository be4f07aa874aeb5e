package com.intellij.ide.I.s;

import com.intellij.ide.I.J;

import java.util.Date;

/** A source's stored licence entry: its info, dates, detail and file path. */
public class sm implements I8 {
  private final J info;
  private final Date date;
  private final Date issued;
  private final String detail;
  private final String path;
  private final String backupPath;

  public sm(J info, Date date, int keyHigh, long keyLow, Date issued, String detail, String path, String backupPath) {
    this.info = info;
    this.date = date;
    this.issued = issued;
    this.detail = detail;
    this.path = path;
    this.backupPath = backupPath;
  }
}
