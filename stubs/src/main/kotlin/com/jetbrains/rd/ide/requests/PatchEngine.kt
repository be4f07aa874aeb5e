// Stand-in for rd's PatchEngine: accumulates document and editor changes in nested sessions and builds patches of them.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import java.util.ArrayDeque

class PatchEngine {
    /** A session collecting changes until its patch is built. */
    class PatchSession(val name: String) {
        private val changes = ArrayList<Any>()

        /** The changes recorded so far. */
        val changeScope: List<Any> get() = changes.toList()

        fun record(change: Any) { changes += change }

        fun buildPatchAndClear(): RdPatch = RdPatch(changes.toList()).also { changes.clear() }
    }

    /** An open session; closing the token closes the session. */
    inner class AccumulatingSessionToken(val session: PatchSession) : AutoCloseable {
        override fun close() { closeSession(session) }
    }

    private val sessions = ArrayDeque<PatchSession>()

    val hasActivePatch: Boolean get() = synchronized(sessions) { sessions.isNotEmpty() }

    /** The innermost open session, which changes are recorded in. */
    val currentSession: PatchSession? get() = synchronized(sessions) { sessions.peek() }

    fun softAssertThereIsNoActivePatch(reason: String) {
        if (hasActivePatch) Logger.getInstance(PatchEngine::class.java).error("there is an active patch: $reason")
    }

    fun openAccumulatingSession(isTransient: Boolean, name: String): AccumulatingSessionToken {
        val session = PatchSession(name)
        synchronized(sessions) { sessions.push(session) }
        return AccumulatingSessionToken(session)
    }

    fun closeCurrentSession(reason: String) {
        synchronized(sessions) { sessions.poll() }
    }

    private fun closeSession(session: PatchSession) {
        synchronized(sessions) { sessions.remove(session) }
    }

    /** Records a change in the current session; false when none is open. */
    fun record(change: Any): Boolean = currentSession?.also { it.record(change) } != null
}
