// Stand-in for rd's fingerprint file manager: reads the session fingerprints kept as a JSON list.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class FingerprintJsonManager {
  /** The sessions file of the host (config dir/sessions.json). */
  fun getProjectFingerprintFilePath(): Path = com.intellij.openapi.application.PathManager.getConfigDir().resolve(SESSIONS_JSON)

  fun getFingerprints(file: Path, removeStale: Boolean): List<Fingerprint> =
    Json.decodeFromString(ListSerializer(Fingerprint.serializer()), Files.readString(file))

  /** Adds [fingerprint] to the client sessions file (config dir/client-sessions.json). */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val file = Path.of(fingerprint.configPath, CLIENT_SESSIONS_JSON)
    val serializer = ListSerializer(ClientFingerprint.serializer())
    val known = if (Files.exists(file)) Json.decodeFromString(serializer, Files.readString(file)) else emptyList()
    Files.createDirectories(file.parent)
    Files.writeString(file, Json.encodeToString(serializer, (known - fingerprint) + fingerprint))
  }

  companion object {
    const val CLIENT_SESSIONS_JSON = "client-sessions.json"

    const val SESSIONS_JSON = "sessions.json"
  }
}
