package com.jetbrains.rdserver.async

import com.intellij.platform.split.connection.s.I.s.D
import com.intellij.platform.split.connection.s.s.T
import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.confirmation.ConnectionConfirmation
import com.jetbrains.rdserver.confirmation.ConnectionState
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Asks the host's user whether a client's session may connect: one question per session, answered by [answer].
 * At most [guestLimit] sessions are accepted.
 */
class ConfirmationPrompter(private val guestLimit: Int = Int.MAX_VALUE) {
  private val questions = ConcurrentHashMap<String, CompletableFuture<Boolean>>()
  private val acceptedSessions = ConcurrentHashMap.newKeySet<String>()

  private fun admit(sessionId: String): ConnectionState = synchronized(acceptedSessions) {
    when {
      sessionId in acceptedSessions -> ConnectionState.ACCEPTED
      acceptedSessions.size >= guestLimit -> ConnectionState.GUEST_LIMIT_REACHED
      else -> ConnectionState.ACCEPTED.also { acceptedSessions.add(sessionId) }
    }
  }

  private fun question(sessionId: String): CompletableFuture<Boolean> = questions.computeIfAbsent(sessionId) { CompletableFuture() }

  /** The user's answer about the session [sessionId]: true lets it connect. */
  fun answer(sessionId: String, accept: Boolean) {
    question(sessionId).complete(accept)
  }

  /** Asks about [session] once; [decision] gets what was decided. */
  fun askForConfirmationIfNeeded(sessionId: String, session: ConnectionSession, wire: Wire, decision: CompletableFuture<ConnectionState>) {
    if (sessionId !in acceptedSessions && acceptedSessions.size >= guestLimit) {
      decision.complete(ConnectionState.GUEST_LIMIT_REACHED)
      return
    }
    question(sessionId).whenComplete { yes, _ ->
      decision.complete(if (yes == true) admit(sessionId) else ConnectionState.USER_DECLINED)
    }
  }

  /** Drops the question of [confirmation]'s session; an unanswered one counts as declined. */
  internal fun cancel(confirmation: ConnectionConfirmation) {
    questions.remove(confirmation.sessionId)?.complete(false)
  }

  /**
   * Waits for the answer about [session] and gives it as a Boolean. [continuation] is the caller's, or, when the answer came,
   * the [StateMachineContinuation] made here, which calls again with null arguments and the answer in its result.
   */
  fun prompt(session: ConnectionSession?, wire: Wire?, details: Any?, strict: Boolean, continuation: Continuation<Any?>): Any? {
    if (continuation is StateMachineContinuation && continuation.label and Int.MIN_VALUE != 0) {
      continuation.label = continuation.label and Int.MAX_VALUE
      @Suppress("UNCHECKED_CAST")
      return (continuation.result as Result<Any?>).getOrThrow()
    }
    val frame = StateMachineContinuation(this, continuation)
    frame.savedSession = session
    frame.savedFlag = strict
    question(checkNotNull(session).sessionId).whenComplete { yes, error ->
      (frame as Continuation<Any?>).resumeWith(if (error == null) Result.success(yes) else Result.failure(error))
    }
    return COROUTINE_SUSPENDED
  }

  /** Asks about the connection [details] when [strict]; a declined one is closed on [scheduler]. The question ends with [lifetime]. */
  fun confirm(lifetime: Lifetime, details: T.m, scheduler: IScheduler, strict: Boolean) {
    if (!strict) return
    val question = question(details.sessionName)
    lifetime.onTermination { question.complete(false) }
    question.whenComplete { yes, _ ->
      if (yes != true) scheduler.queue { details.close(D("declined by the host's user")) }
    }
  }
}
