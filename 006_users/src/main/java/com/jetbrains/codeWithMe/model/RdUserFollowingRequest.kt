package com.jetbrains.codeWithMe.model

/** A request that [userId] be followed; a forced one is followed without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
