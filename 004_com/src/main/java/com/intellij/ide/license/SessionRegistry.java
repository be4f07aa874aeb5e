package com.intellij.ide.license;

import java.util.concurrent.ConcurrentHashMap;

/** The licensing sessions of the application, by id. */
public class SessionRegistry extends ConcurrentHashMap<String, AbstractSession> {
}
