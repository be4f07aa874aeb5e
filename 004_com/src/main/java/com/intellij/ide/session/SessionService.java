package com.intellij.ide.session;

/** The service of remote sessions; it is reached through members named in a string table. */
public class SessionService {
}
