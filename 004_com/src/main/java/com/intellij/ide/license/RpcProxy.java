package com.intellij.ide.license;

import com.intellij.ide.dialogs.MessageDialogs;

/** A licence handle of a remote session manager, shown through its dialogs. */
public class RpcProxy extends LicenseHolder {
  public final RemoteSessionManager manager;
  public final MessageDialogs dialogs;

  public RpcProxy(RemoteSessionManager manager, MessageDialogs dialogs) {
    this.manager = manager;
    this.dialogs = dialogs;
  }
}
