package com.jetbrains.licensing.core.remote.protocol.crypto;

/** The group parameters a cipher of the licensing protocol works in. */
public class CurveParams {
}
