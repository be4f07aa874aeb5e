package com.intellij.ide.session.dialogs;

import com.intellij.ide.dialogs.ConsentContext;

/** Something done for a session when it is activated, given the session's consent state. */
public interface RemoteCallable {
  void execute(ConsentContext ctx, long activationTimestamp);
}
