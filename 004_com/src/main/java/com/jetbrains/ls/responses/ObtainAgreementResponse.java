package com.jetbrains.ls.responses;

/** A licence server's answer to a request for a user agreement. */
public class ObtainAgreementResponse {
}
