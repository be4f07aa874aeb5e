// Stand-in for the IDE's ActionRemoteBehaviorSpecification: an action that says where it runs.
package com.intellij.openapi.actionSystem.remoting

interface ActionRemoteBehaviorSpecification {
    val behavior: ActionRemoteBehavior?
}
