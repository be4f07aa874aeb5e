package com.jetbrains.rdserver.actions

/**
 * Data a client's action update refers to (a status bar, a port suggestion): the model the client sent it as,
 * and the backend's data for it, looked up when an action asks for [key]'s data id.
 */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?
}
