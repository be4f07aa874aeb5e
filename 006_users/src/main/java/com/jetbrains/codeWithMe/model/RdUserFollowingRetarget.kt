package com.jetbrains.codeWithMe.model

/** A follower of [fromUser] now follows [toUser]. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
