// Stand-in for rd's call helpers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

/** Starts the call and hands its value to [onSuccess] when it succeeds; faults and cancellations are dropped. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).result.advise(Lifetime.Eternal) { result ->
    if (result is RdTask.Result.Success) onSuccess(result.value)
  }
}
