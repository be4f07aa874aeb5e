package com.intellij.ide.license;

import java.util.Date;

/** A licence as read from a key: who holds it, for which product, and for how long. */
public interface LicenseSource {
  String getUserName(long key);

  Checksum getChecksum(long key);

  String getProductCode(long key);

  Date getIssueDate(int keyHigh, long keyLow);

  boolean isActive(long key);

  boolean checkRecord(boolean flag, long key);

  Date getExpiryDate(long key);

  String describeLicense(long key);

  boolean isValid(long key);

  boolean isExpired(long key);

  boolean isEnabled(long key);

  boolean isSubscription(long key);

  boolean isPerpetual(int keyHigh, long keyLow);

  boolean isRevoked(long key);

  int getSeatCount(int keyHigh, long keyLow);

  Date getRenewalDate(long key);
}
