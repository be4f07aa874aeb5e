package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

/**
 * Launches a file transfer request.
 */
suspend fun launchTransferRequest(fileName: String, fileSize: Long) {
  val simulationApi = FileTransferSimulationApi.getInstance()
  // false: the transfer is not an upload
  simulationApi.launchTransfer(false, fileName, fileSize)
}
