// Stand-in for fleet's WithoutCausalityContextElement: marks coroutines whose requests carry no causality clock.
package fleet.util

import kotlin.coroutines.CoroutineContext

object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*> get() = this
}
