// Stand-in for rd's TreeTraverse: walks a tree depth first, the root included.
package com.jetbrains.rd.platform.util

import javax.swing.JComponent

object TreeTraverse {
    fun descendantsDfs(root: JComponent, children: (JComponent) -> Sequence<JComponent>): Sequence<JComponent> = sequence {
        yield(root)
        for (child in children(root)) yieldAll(descendantsDfs(child, children))
    }

    /** The node and its parents, as [parent] gives them, up to the root. */
    fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): List<T> = generateSequence(node, parent).toList()
}
