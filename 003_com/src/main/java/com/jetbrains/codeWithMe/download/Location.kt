package com.jetbrains.codeWithMe.download

import kotlinx.serialization.Serializable

/** How a guest reaches the host: directly or through a relay. */
@Serializable
enum class Location { DIRECT, RELAY }

typealias JoinKind = Location
