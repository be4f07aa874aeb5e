package com.jetbrains.codeWithMe.model

/** The session fingerprints the host knows, as sent to a client. */
data class FingerprintsData(val fingerprints: List<String>)
