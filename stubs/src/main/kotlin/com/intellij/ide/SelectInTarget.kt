// Stand-in for the IDE's SelectInTarget: a place (like a project view pane) that can show a file.
package com.intellij.ide

interface SelectInTarget
