// Stand-in for the rd model LxWindowRef and its kinds: a reference to a window as a client knows it.
package com.jetbrains.rd.ide.model

abstract class LxWindowRef

/** The IDE frame. */
class LxIdeFrameRef : LxWindowRef()

/** A window that is not a remote panel. */
class LxNonLuxWindowRef : LxWindowRef()

/** A remote panel's window by its lux id. */
class LxLuxWindowRef(val id: Int) : LxWindowRef()

/** A popup's window by its popup id. */
class LxPopupWindowRef(val id: Int) : LxWindowRef()
