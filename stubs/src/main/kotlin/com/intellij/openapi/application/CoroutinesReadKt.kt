// Stand-in for the IDE's constrainedReadAction: runs a read action once its constraints hold.
@file:JvmName("CoroutinesReadKt")
package com.intellij.openapi.application

import kotlinx.coroutines.yield

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
    while (!constraints.all { it.isSatisfied() }) yield()
    return ReadAction.compute { action() }
}
