// Stand-in for the IDE's setSuspendPreserveClientId: answers an RdCall with a suspending handler, run for the calling client.
@file:JvmName("RdSuspendCallsKt")
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
    set { lifetime: Lifetime, request: TReq ->
        val task = RdTask<TRes>()
        lifetime.coroutineScope.launch(ClientId.current.asContextElement()) {
            try { task.set(handler(lifetime, request)) } catch (t: Throwable) { task.setFault(t) }
        }
        task
    }
}
