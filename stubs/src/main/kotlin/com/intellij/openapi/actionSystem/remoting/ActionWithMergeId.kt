// Stand-in for the IDE's ActionWithMergeId: an action that a frontend action of the same merge id stands for.
package com.intellij.openapi.actionSystem.remoting

interface ActionWithMergeId {
    val mergeId: String
}
