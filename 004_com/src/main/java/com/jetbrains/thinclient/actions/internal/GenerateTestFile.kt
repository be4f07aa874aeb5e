/*
 * Obtains a test file from the transfer simulation, passing the requested size through unchanged.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation

/**
 * Generates a test file.
 */
suspend fun generateTestFile(fileSize: Long): java.io.File {
  // The simulation's file is returned as is, with no check here.
  return FileTransferSimulation.generateTestFile(fileSize)
}
