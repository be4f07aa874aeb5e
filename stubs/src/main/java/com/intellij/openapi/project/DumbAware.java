// Stand-in for the IDE's DumbAware marker: the action may run while indexes are being built.
package com.intellij.openapi.project;

public interface DumbAware {
}
