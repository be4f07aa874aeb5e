package com.intellij.ide.remote.session;

/** The service of remote sessions that a session action handler serves; it is reached through members named in a string table. */
public class SessionService {
}
