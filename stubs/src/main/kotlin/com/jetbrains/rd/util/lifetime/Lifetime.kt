// Stand-in for rd's Lifetime: a scope that runs its termination actions once, innermost first.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
    private val actions = ArrayList<() -> Unit>()
    @Volatile
    var isAlive: Boolean = true
        private set

    val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
    }

    fun onTermination(action: () -> Unit) {
        synchronized(actions) {
            if (isAlive) { actions.add(action); return }
        }
        action()
    }

    fun onTerminationIfAlive(action: () -> Unit): Boolean {
        synchronized(actions) {
            if (!isAlive) return false
            actions.add(action)
            return true
        }
    }

    /** Runs [opening] now and [terminationAction] when this lifetime ends, if it is still alive. */
    fun bracketIfAlive(opening: () -> Unit, terminationAction: () -> Unit) {
        if (!isAlive) return
        opening()
        onTermination(terminationAction)
    }

    /** Runs [action] if this lifetime is still alive; null otherwise. */
    fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

    fun createNested(): LifetimeDefinition {
        val nested = LifetimeDefinition()
        onTermination { nested.terminate() }
        return nested
    }

    fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition = createNested().also(atomicAction)

    internal fun doTerminate() {
        val toRun = synchronized(actions) {
            if (!isAlive) return
            isAlive = false
            actions.toList().asReversed().also { actions.clear() }
        }
        // An action that throws here stops the actions after it from running, unlike rd, whose
        // termination logs the error and goes on with the rest.
        toRun.forEach { it() }
    }

    companion object {
        val Eternal: Lifetime = LifetimeDefinition()
        val eternal: Lifetime @JvmName("eternalLifetime") get() = Eternal
        val Terminated: Lifetime = LifetimeDefinition().also { it.terminate() }
    }
}
