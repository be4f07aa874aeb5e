// Stand-in for the rd platform's LifetimedService: a service whose lifetime ends when it is disposed.
package com.jetbrains.rd.platform.util.idea

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class LifetimedService : Disposable {
    protected val serviceLifetime = LifetimeDefinition()

    override fun dispose() = serviceLifetime.terminate()
}
