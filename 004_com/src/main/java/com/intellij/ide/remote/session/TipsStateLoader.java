package com.intellij.ide.remote.session;

import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.remote.ActionContext;

/** Loads whether subscription tips were shown, for the user's role and context. */
public class TipsStateLoader {
  final AccessRole accessRole;
  final ActionPresenter presenter;
  final ActionContext context;

  public TipsStateLoader(long key, AccessRole accessRole, ActionPresenter presenter, ActionContext context) {
    this.accessRole = accessRole;
    this.presenter = presenter;
    this.context = context;
  }
}
