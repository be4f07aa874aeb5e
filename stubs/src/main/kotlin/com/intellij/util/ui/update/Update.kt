// Stand-in for the IDE's Update: a task queued in a MergingUpdateQueue; a newer update may eat a pending one.
package com.intellij.util.ui.update

abstract class Update(val identity: Any) : Runnable {
  /** True when this update makes the pending [update] needless. */
  open fun canEat(update: Update): Boolean = false
}
