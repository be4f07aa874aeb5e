package com.jetbrains.codeWithMe.model

/** The backend process that asked for the user's SSH keys, as the auth request dialog shows it. */
data class SshRequesterProcessInfo(val pid: Long?, val executable: String?, val fullCommandLine: String, val processTree: String?) {
  companion object {
    /** From the backend's description of the requester (its command line), if it sent one. */
    fun fromDescription(description: String?): SshRequesterProcessInfo = SshRequesterProcessInfo(null, null, description.orEmpty(), null)
  }
}
