// Stand-in for rd's session fingerprint record.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable

@Serializable
data class Fingerprint(val fingerprint: String)
