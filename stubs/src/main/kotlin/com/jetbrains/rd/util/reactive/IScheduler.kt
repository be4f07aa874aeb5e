// Stand-in for rd's IScheduler: runs actions, e.g. on a UI thread.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
