/*
 * Carries a suspended ConfirmationPrompter.prompt call across suspension: the saved fields hold
 * values between resumptions, and invokeSuspend records the result, flags label and calls prompt
 * again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package com.jetbrains.rdserver.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation(private val outer: ConfirmationPrompter, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

  var savedObject: Any? = null
  var savedState: Any? = null
  var savedOwner: Any? = null
  var savedKey: Any? = null
  var savedSession: Any? = null
  var savedCallback: Any? = null
  var savedFlag: Boolean = false
  var savedIndex: Int = 0


  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Or-ing in Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so label 2 becomes
    // -2147483646.
    this.label = this.label or Int.MIN_VALUE
    return outer.prompt(null,
                        null,
                        null,
                        false,
                        this)
  }
}
