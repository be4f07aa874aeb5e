package com.jetbrains.thinclient.actions.internal

/**
 * Deletes a temporary file.
 */
suspend fun deleteTransferFile(file: java.io.File) {
  file.delete()
}
