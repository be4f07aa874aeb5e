// Stand-in for rd's default error logger holder: errors go to java.util.logging.
package com.jetbrains.rd.util

object RdDefaultErrorLoggerHolder {
    val defaultErrorLogger: Logger = Logger(java.util.logging.Logger.getLogger("rd.default"))
}
