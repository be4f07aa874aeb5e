package com.jetbrains.licensing.core.remote.protocol.crypto;

/** Data given to a cipher of the licensing protocol does not fit it. */
public class CodecException extends RuntimeException {
  public CodecException(String message) {
    super(message);
  }
}
