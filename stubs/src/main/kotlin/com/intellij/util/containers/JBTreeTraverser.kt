// Stand-in for the IDE's tree traverser: walks a tree from a root through a children function.
package com.intellij.util.containers

class JBTreeTraverser<T>(private val root: T, private val children: (T) -> Iterable<T>) {
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(sequence {
    val stack = ArrayDeque<T>().apply { add(root) }
    while (stack.isNotEmpty()) {
      val node = stack.removeLast()
      yield(node)
      children(node).reversed().forEach { stack.addLast(it) }
    }
  })
}
