// Stand-in for the IDE's ActionRemoteBehavior: where an action runs in remote development.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated, Disabled }
