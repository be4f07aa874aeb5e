package com.jetbrains.rdserver.actions

/** Names a kind of data an action update refers to by a timestamp: the data id it stands for, and the model a client sends. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String) {
  override fun toString(): String = name
}
