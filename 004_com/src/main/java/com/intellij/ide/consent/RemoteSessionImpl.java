package com.intellij.ide.consent;

import com.intellij.ide.license.ClientRegistry;
import com.intellij.ide.license.ServiceRegistry;

/** The remote side of consent dialogs: the registry of clients and the registry of services they answer through. */
public class RemoteSessionImpl {
  final ClientRegistry clients;
  final ServiceRegistry services;

  public RemoteSessionImpl(ClientRegistry clients, ServiceRegistry services) {
    this.clients = clients;
    this.services = services;
  }
}
