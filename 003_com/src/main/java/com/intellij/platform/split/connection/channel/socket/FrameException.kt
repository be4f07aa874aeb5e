package com.intellij.platform.split.connection.channel.socket

/** A frame of another kind than [expected] arrived. */
class FrameException(val expected: Class<out Frame>, val actual: Frame) :
  Exception("Expected ${expected.simpleName}, got $actual")
