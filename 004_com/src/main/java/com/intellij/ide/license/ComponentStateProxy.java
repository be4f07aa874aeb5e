/*
 * Holds everything a remote session's component needs to be shown: session, id, context, delegate,
 * descriptor, event and a flag string. It also records whether the component has been started.
 */
package com.intellij.ide.license;

import com.intellij.ide.dialogs.Delegate;
import com.intellij.ide.license.dialogs.Descriptor;

/** The state of a component shown for a remote session, started when the session asks. */
public abstract class ComponentStateProxy {
  protected final Object session;
  protected final String id;
  protected final ActionContext context;
  protected final Delegate delegate;
  protected final Descriptor descriptor;
  protected final LicenseEvent event;
  protected final String flag;
  /**
   * Starts false; only scheduleStart sets it, and nothing in this class clears it again.
   */
  private boolean started;

  protected ComponentStateProxy(Object session, String id, ActionContext context, long key, Delegate delegate,
                                Descriptor descriptor, LicenseEvent event, String flag) {
    this.session = session;
    this.id = id;
    this.context = context;
    this.delegate = delegate;
    this.descriptor = descriptor;
    this.event = event;
    this.flag = flag;
  }

  /** Marks the component started. */
  public void scheduleStart(boolean counter, long offset) {
    // Both arguments are ignored. Repeated calls leave the flag true, so marking a component
    // started more than once does no harm.
    started = true;
  }
}
