package com.jetbrains.rdserver.portForwarding.internal

/** The application's port forwarding manager (the service behind PortForwardingManager). */
internal class BackendPortForwardingManager : PortForwardingManagerImpl()
