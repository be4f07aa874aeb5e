// Stand-in for the IDE's ReadConstraint: a condition a read action waits for (here: documents committed).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

fun interface ReadConstraint {
    fun isSatisfied(): Boolean

    companion object {
        /** The stand-in's documents are always committed. */
        @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { !project.isDisposed }
    }
}
