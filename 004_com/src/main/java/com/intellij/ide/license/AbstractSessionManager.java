/*
 * Declares the contract for keeping the application's licensing sessions: listing them, reporting
 * whether management is active, passing state changes and listeners to them, and giving out their
 * handles, contexts, ids and providers.
 */
package com.intellij.ide.license;

import kotlinx.coroutines.Deferred;

/** Keeps the licensing sessions of the application and tells them about licence state changes. */
public abstract class AbstractSessionManager {
  public abstract Iterable getSessions(long key);

  public abstract boolean isActive(long key);

  public abstract void onStateChanged(String text, String details, long key, SessionMessage message);

  public abstract void setSessionListener(LicenseEvent event, long key);

  public abstract LicenseHolder createHandle(long key);

  public abstract ConnectionInfo getSessionContext(long key);

  public abstract String getSessionId(long key);

  public abstract LicenseState getSessionProvider(int keyHigh, long keyLow);

  /**
   * Returns a kotlinx Deferred, so the caller gets a handle to await or cancel rather than
   * sessions that have already started.
   */
  public abstract Deferred launchSessionsAsync(long key);
}
