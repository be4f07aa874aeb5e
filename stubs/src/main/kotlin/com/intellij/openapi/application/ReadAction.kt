// Stand-in for the IDE's ReadAction: here reads need no lock, so actions run as they are.
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable
import java.util.concurrent.Callable

object ReadAction {
    @JvmStatic
    fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)

    @JvmStatic
    fun nonBlocking(task: Runnable): NonBlockingReadAction<Unit> = NonBlockingReadAction(Callable { task.run() })

    @JvmStatic
    fun <T> compute(computation: () -> T): T = computation()

    @JvmStatic
    fun run(action: Runnable) = action.run()
}
