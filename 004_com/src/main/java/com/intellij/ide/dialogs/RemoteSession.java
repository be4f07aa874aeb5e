package com.intellij.ide.dialogs;

import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.remote.ActionContext;

/** The worker of a remote session: the user's role, who presents its actions, and what they act on. */
public class RemoteSession {
  final AccessRole accessRole;
  final ActionPresenter presenter;
  final ActionContext context;

  public RemoteSession(long key, AccessRole accessRole, ActionPresenter presenter, ActionContext context) {
    this.accessRole = accessRole;
    this.presenter = presenter;
    this.context = context;
  }
}
