// Stand-in for the IDE's JBIterable: a lazy iterable with skip/filter/first.
package com.intellij.util.containers

open class JBIterable<E>(private val source: Sequence<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()
  fun skip(count: Int): JBIterable<E> = JBIterable(source.drop(count))
  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(source.filter(condition))
  fun first(): E? = source.firstOrNull()

  companion object {
    @JvmStatic fun <E> from(items: Iterable<E>): JBIterable<E> = JBIterable(items.asSequence())
    @JvmStatic fun <E> generate(first: E?, next: (E) -> E?): JBIterable<E> = JBIterable(generateSequence(first, next))
  }
}
