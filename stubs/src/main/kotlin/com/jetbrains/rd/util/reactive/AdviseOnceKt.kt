// Stand-in for rd's adviseOnce: the handler gets the first value only.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : Any> IOptPropertyView<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  if (!lifetime.isAlive) return
  val once = lifetime.createNested()
  advise(once) { value ->
    if (once.isAlive) {
      once.terminate()
      handler(value)
    }
  }
}
