// Stand-in for fleet's Transactor: the coroutine context element of the kernel's transactor, named for logs.
package fleet.kernel

import kotlin.coroutines.CoroutineContext

class Transactor(val name: String) : CoroutineContext.Element {
  override val key: CoroutineContext.Key<*> get() = Key

  override fun toString(): String = "Transactor($name)"

  companion object Key : CoroutineContext.Key<Transactor>
}
