// Stand-in for the IDE's EmptyAction: an action that does nothing (a placeholder in groups).
package com.intellij.openapi.actionSystem

class EmptyAction : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {}
}
