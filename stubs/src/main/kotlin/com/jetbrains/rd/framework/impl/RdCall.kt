// Stand-in for rd's RdCall/RdEndpoint: a call whose answering side sets a handler and whose calling side starts it; here both sides are in process.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

class RdCall<TReq, TRes> {
    @Volatile
    private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

    fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
        this.handler = handler
    }

    /** Sets the handler; the stand-in runs cancellations in place, so [cancellationScheduler] is not used. */
    fun set(cancellationScheduler: java.util.concurrent.Executor?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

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

    /** Starts the call and hands its result to [handler] on [scheduler] while [lifetime] lives. */
    fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                         handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
        start(lifetime, request).result.advise(lifetime) { result ->
            val converted: com.jetbrains.rd.framework.RdTaskResult<TRes> = when (result) {
                is RdTask.Result.Success -> com.jetbrains.rd.framework.RdTaskResult.Success(result.value)
                is RdTask.Result.Fault -> com.jetbrains.rd.framework.RdTaskResult.Fault(result.error)
                is RdTask.Result.Cancelled -> com.jetbrains.rd.framework.RdTaskResult.Cancelled()
            }
            scheduler.queue { if (lifetime.isAlive) handler(converted) }
        }
    }

    /** Sets the answering handler; with a [handlerScheduler] the handler runs there and the call is answered when it finishes. */
    fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
            handler: (Lifetime, TReq) -> RdTask<TRes>) {
        if (handlerScheduler == null) { set(handler); return }
        set { lifetime: Lifetime, request: TReq ->
            val task = RdTask<TRes>()
            handlerScheduler.queue {
                val inner = try { handler(lifetime, request) } catch (t: Throwable) { RdTask<TRes>().also { it.setFault(t) } }
                inner.result.advise(Lifetime.Eternal) { r ->
                    when (r) {
                        is RdTask.Result.Success -> task.set(r.value)
                        is RdTask.Result.Fault -> task.setFault(r.error)
                        is RdTask.Result.Cancelled -> task.cancel()
                    }
                }
            }
            task
        }
    }
}
