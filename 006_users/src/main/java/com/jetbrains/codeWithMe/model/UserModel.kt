package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** The users section shared between the host, its clients and the controller. */
class UserModel {
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = ViewableMap<RdUserId, RdUserProperties>()
  /** The users who follow this client. */
  val followers = ViewableList<RdUserId>()
  /** The user this client follows, if any. */
  val follow = Property<RdUserId?>(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdUserFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}
