// Stand-in for rd's logger factory interface: makes the Logger of a category.
package com.jetbrains.rd.util

interface ILoggerFactory {
  fun getLogger(category: String): Logger
}
