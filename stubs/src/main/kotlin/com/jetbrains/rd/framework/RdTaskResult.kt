// Stand-in for rd's RdTaskResult: how a call ended (value, cancellation or fault).
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()
}
