package com.intellij.platform.split.connection.s

/** The state of a client's wire to the host. */
sealed class m
