// Stand-in for the IDE's ConfigurableProjectProvider: the project a settings page belongs to.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.project.Project;

public interface ConfigurableProjectProvider {
  Project getProject();
}
