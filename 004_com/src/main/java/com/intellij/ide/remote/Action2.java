package com.intellij.ide.remote;

/** The action of a session launch or task. */
public class Action2 implements RemoteAction {
}
