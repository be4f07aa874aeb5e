// Stand-in for the rd model LxWindow: a remote panel that is a top-level window.
package com.jetbrains.rd.ide.model

open class LxWindow(location: String = "", layoutSource: LuxLayoutSource = LuxLayoutSource.Backend, rdid: Long = 0L) :
  LxPanel(location, layoutSource, rdid)
