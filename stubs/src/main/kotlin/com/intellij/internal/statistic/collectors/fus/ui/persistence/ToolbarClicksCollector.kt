// Stand-in for the IDE's toolbar click statistics: counts clicks per action and place.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent
import java.util.concurrent.ConcurrentHashMap

object ToolbarClicksCollector {
  val clicks = ConcurrentHashMap<String, Int>()

  @JvmStatic
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: DataContext) {
    clicks.merge("${action.javaClass.name}@$place", 1, Int::plus)
  }
}
