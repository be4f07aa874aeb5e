// Stand-in for rd's RdCall/RdEndpoint: a call whose answering side sets a handler and whose calling side starts it; here both sides are in process.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

class RdCall<TReq, TRes> {
    @Volatile
    private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

    fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
        this.handler = handler
    }

    fun set(handler: (TReq) -> TRes) {
        this.handler = { _, req -> RdTask.fromResult(handler(req)) }
    }

    fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
        val h = handler ?: return RdTask<TRes>().also { it.setFault(IllegalStateException("no handler is set for this call")) }
        return try { h(lifetime, request) } catch (t: Throwable) { RdTask<TRes>().also { it.setFault(t) } }
    }

    fun sync(request: TReq): TRes = start(Lifetime.Eternal, request).let { task ->
        when (val r = task.result.valueOrNull) {
            is RdTask.Result.Success -> r.value
            is RdTask.Result.Fault -> throw r.error
            else -> throw IllegalStateException("the call has not finished")
        }
    }

    suspend fun startSuspending(request: TReq): TRes = start(Lifetime.Eternal, request).await()

    suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).await()
}
