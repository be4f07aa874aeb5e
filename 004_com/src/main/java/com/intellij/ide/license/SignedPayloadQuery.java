package com.intellij.ide.license;

/** The signed payload query of a licence. */
public class SignedPayloadQuery {
}
