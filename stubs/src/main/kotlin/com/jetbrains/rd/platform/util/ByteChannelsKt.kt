// Stand-in for the rd platform's byte buffer and channel helpers.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel

/** The remaining bytes of the buffer, copied; the buffer's position is left as it was. */
fun ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { duplicate().get(it) }

/** Reads until [buffer] is full; false when the channel ends first. */
fun ReadableByteChannel.readAll(buffer: ByteBuffer): Boolean {
    while (buffer.hasRemaining()) {
        if (read(buffer) < 0) return false
    }
    return true
}

/** Writes all of [buffer]; false when the channel is closed first. */
fun WritableByteChannel.writeAll(buffer: ByteBuffer): Boolean {
    while (buffer.hasRemaining()) {
        if (!isOpen) return false
        write(buffer)
    }
    return true
}
