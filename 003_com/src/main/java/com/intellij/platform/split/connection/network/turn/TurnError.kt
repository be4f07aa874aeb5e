package com.intellij.platform.split.connection.network.turn

/** A TURN request the server refused or did not answer. */
class TurnError(message: String) : Exception(message)
