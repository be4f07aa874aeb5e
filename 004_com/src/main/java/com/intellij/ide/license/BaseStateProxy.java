/*
 * Gives the state of one licensing session to its viewers. Subclasses resolve contexts, delegates,
 * listeners and connection info from keys, apply events to a context and schedule refreshes, using
 * the session and status fixed at construction.
 */
package com.intellij.ide.license;

import java.util.Collection;

/** Presents the state of a licensing session: its contexts, listeners and events. */
public abstract class BaseStateProxy {
  protected final AbstractSession session;
  protected final String status;

  /**
   * Both values are final and set only here, so every lookup in a subclass works against the same
   * session and status.
   */
  protected BaseStateProxy(AbstractSession session, String status) {
    this.session = session;
    this.status = status;
  }

  public abstract ActionContext getContext(long rawKey);

  public abstract com.intellij.ide.dialogs.Delegate getDelegate(int keyHigh, long keyBits);

  public abstract ActionContext getParentContext(long key);

  public abstract Collection getListeners(long rawKey);

  public abstract ConnectionInfo getConnectionInfo(long rawKey, ActionContext context);

  /**
   * Here and in getEventItems the key arrives split into an int high part and a long low part, not
   * as one long.
   */
  public abstract boolean isListenerActive(int keyHigh, ActionContext context, long keyLow);

  public abstract Collection getEventItems(int keyHigh, ActionContext context, long keyLow);

  public abstract String getDisplayName(ActionContext context);

  /**
   * Returns a ConnectionInfo, whose handled field can report whether the event was taken.
   */
  public abstract ConnectionInfo applyEvent(long rawKey, ActionContext context, EventItem event);

  public abstract void processEvents(ActionContext context, long rawKey);

  public abstract void scheduleRefresh(boolean immediate, long rawKey);
}
