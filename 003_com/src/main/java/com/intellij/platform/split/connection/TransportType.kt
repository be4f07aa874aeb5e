package com.intellij.platform.split.connection

/** The kinds of transport a connection can run over; [stringId] names one in logs and settings. */
enum class TransportType(val stringId: String) {
  SOCKET("socket"),
  QUIC("quic"),
  TURN("turn"),
}
