// Stand-in for the IDE's ActionUpdateThread: the thread an action's update runs on.
package com.intellij.openapi.actionSystem;

public enum ActionUpdateThread { EDT, BGT }
