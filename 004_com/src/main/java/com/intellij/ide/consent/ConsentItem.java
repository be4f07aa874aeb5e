package com.intellij.ide.consent;

import com.intellij.ide.license.model.ConsentGroup;

/** An item of a consent form in a remote session: it can be put under a group, enabled or not, and reset. */
public abstract class ConsentItem {
  protected final RemoteSessionImpl session;

  protected ConsentItem(RemoteSessionImpl session) {
    this.session = session;
  }

  protected abstract void setParent(long key, ConsentGroup parent);

  public abstract boolean isEnabled(long key);

  public abstract void reset(long key);

  abstract void notifyChildren(long key);
}
