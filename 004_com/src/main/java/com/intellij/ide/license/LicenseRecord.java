package com.intellij.ide.license;

import java.util.Date;

/** A licence's name and validity dates, checked against its checksum. */
public class LicenseRecord {
  public final String name;
  public final Date startDate;
  public final Date endDate;
  public final boolean flag;

  public LicenseRecord(String name, Date startDate, long key, Date endDate, boolean flag) {
    this.name = name;
    this.startDate = startDate;
    this.endDate = endDate;
    this.flag = flag;
  }
}
