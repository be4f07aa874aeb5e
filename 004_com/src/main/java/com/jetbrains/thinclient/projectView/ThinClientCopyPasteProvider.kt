package com.jetbrains.thinclient.projectView

import java.util.concurrent.ConcurrentHashMap

/** Copy, cut, paste and delete of project view nodes; [cutMarker] holds the ids of the nodes cut and not yet pasted. */
internal object ThinClientCopyPasteProvider {
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()
}
