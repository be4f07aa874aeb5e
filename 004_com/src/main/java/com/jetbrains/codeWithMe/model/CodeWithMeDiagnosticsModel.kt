package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import java.util.concurrent.ConcurrentHashMap

/** Fingerprints of the sessions the host has seen. */
data class DiagnosticsFingerprints(val fingerprints: List<String>)

/** Diagnostics calls of one session: the host answers [getFingerprints]. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, DiagnosticsFingerprints>()
}

private val diagnosticsModels = ConcurrentHashMap<String, CodeWithMeDiagnosticsModel>()

fun getCodeWithMeDiagnosticsModel(sessionId: String): CodeWithMeDiagnosticsModel =
  diagnosticsModels.computeIfAbsent(sessionId) { CodeWithMeDiagnosticsModel() }
