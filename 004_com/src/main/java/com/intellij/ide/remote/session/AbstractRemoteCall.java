package com.intellij.ide.remote.session;

import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.RemoteAction;
import com.intellij.ide.remote.SessionConfig;
import com.intellij.ide.remote.SessionHost;
import com.intellij.ide.remote.connection.ConnectionModel;

/**
 * The base of a remote-session controller: the action it serves, in which context, who presents it and the user's role;
 * or, for a session action handler, the host it serves with the session's configuration, service, connection and events.
 */
public abstract class AbstractRemoteCall {
  protected final RemoteAction action;
  protected final ActionContext context;
  protected final ActionPresenter presenter;
  protected final AccessRole accessRole;
  protected final BannerSeverity severity;
  protected final SessionConfig config;
  protected final SessionService sessionService;
  protected final ConnectionModel connectionModel;
  protected final SessionEvents events;

  protected AbstractRemoteCall(RemoteAction action, long key, ActionContext context, ActionPresenter presenter,
                               AccessRole accessRole, BannerSeverity severity) {
    this.action = action;
    this.context = context;
    this.presenter = presenter;
    this.accessRole = accessRole;
    this.severity = severity;
    this.config = null;
    this.sessionService = null;
    this.connectionModel = null;
    this.events = null;
  }

  protected AbstractRemoteCall(SessionHost host, long key, SessionConfig config, SessionService sessionService,
                               ConnectionModel connectionModel, SessionEvents events) {
    this.action = host;
    this.context = null;
    this.presenter = null;
    this.accessRole = null;
    this.severity = null;
    this.config = config;
    this.sessionService = sessionService;
    this.connectionModel = connectionModel;
    this.events = events;
  }
}
