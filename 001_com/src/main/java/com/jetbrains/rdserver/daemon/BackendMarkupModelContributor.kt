package com.jetbrains.rdserver.daemon

import com.jetbrains.rd.ide.model.HighlighterProperties

/**
 * Sends the highlighters of a document's or an editor's markup to a client, as (start, end, properties). After the
 * client's copy was reset (its editors' states were sent again), [recoverMarkupState] sends all of them again.
 */
class BackendMarkupModelContributor(private val send: (List<Triple<Int, Int, HighlighterProperties>>) -> Unit) {
  private val highlighters = ArrayList<Triple<Int, Int, HighlighterProperties>>()

  fun addHighlighter(start: Int, end: Int, properties: HighlighterProperties) {
    val highlighter = Triple(start, end, properties)
    synchronized(highlighters) { highlighters += highlighter }
    send(listOf(highlighter))
  }

  fun recoverMarkupState() {
    send(synchronized(highlighters) { highlighters.toList() })
  }
}
