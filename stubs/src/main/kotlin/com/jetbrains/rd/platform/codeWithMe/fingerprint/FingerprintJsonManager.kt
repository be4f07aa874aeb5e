// Stand-in for rd's fingerprint file manager: reads the session fingerprints kept as a JSON list.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class FingerprintJsonManager {
  fun getFingerprints(file: Path, removeStale: Boolean): List<Fingerprint> =
    Json.decodeFromString(ListSerializer(Fingerprint.serializer()), Files.readString(file))

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}
