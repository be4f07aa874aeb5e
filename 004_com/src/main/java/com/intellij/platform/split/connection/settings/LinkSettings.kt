package com.intellij.platform.split.connection.settings

/** Settings of connecting by link: whether the last link is connected to again. */
object LinkSettings {
  private val state = State()

  fun getState(): State = state

  class State {
    @Volatile
    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
      enabled = value
    }
  }
}
