package com.jetbrains.thinclient.link

/** A request to the link connection loop. */
sealed interface LinkRequest
