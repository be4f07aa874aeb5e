package com.jetbrains.licensing.core.remote.protocol.crypto.keys;

/** A key of the licensing protocol's ciphers that carries its full parameters. */
public class PublicKey2 extends Key2 {
}
