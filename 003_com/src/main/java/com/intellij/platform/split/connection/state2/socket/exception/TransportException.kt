package com.intellij.platform.split.connection.state2.socket.exception

import java.io.IOException

/** No transport could be set up. */
class TransportException(message: String) : IOException(message)
