package com.intellij.ide.remote.session.model;

/** What a session step is about. */
public class SessionItem {
}
