package com.intellij.license.base;

import java.util.Date;

/** A licensed asset: what a licence grants, and whether it is valid now. */
public abstract class Asset implements com.intellij.licensing.model.ComponentTarget {
  public abstract Date getDate(long index);

  public abstract boolean isExpiring(long index);

  public abstract boolean isValid(long index);

  public abstract boolean isPerpetual(long index);

  public abstract boolean isOffline(int key, long index);

  public abstract boolean isLocked(long index);

  public abstract String getPrefix(long index);
}
