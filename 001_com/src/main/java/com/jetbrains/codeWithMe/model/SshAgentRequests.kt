package com.jetbrains.codeWithMe.model

/** Asks the client's SSH agent for its keys on behalf of a process of the backend (described by [requesterProcessInfo]). */
class RequestIdentitiesArg(val requesterProcessInfo: String?) {
  val requesterProcess: SshRequesterProcessInfo get() = SshRequesterProcessInfo.fromDescription(requesterProcessInfo)
}

/** A key of the client's SSH agent: its public key blob and comment. */
data class SshAgentIdentity(val identityBlob: ByteArray, val commentBlob: ByteArray)

/** Asks the client's SSH agent to sign [data] with the key [keyBlob]. */
class SignRequestArg(
  val keyBlob: ByteArray,
  val data: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: String?,
  val confirmationText: String?,
) {
  val requesterProcess: SshRequesterProcessInfo get() = SshRequesterProcessInfo.fromDescription(requesterProcessInfo)
}

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult(val reason: String? = null) : SignRequestResult()
