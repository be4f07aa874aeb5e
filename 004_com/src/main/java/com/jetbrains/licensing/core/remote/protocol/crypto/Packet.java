package com.jetbrains.licensing.core.remote.protocol.crypto;

/** Parameters handed to a cipher of the licensing protocol. */
public interface Packet {
}
