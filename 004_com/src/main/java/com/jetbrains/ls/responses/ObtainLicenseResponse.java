package com.jetbrains.ls.responses;

/** Answers a licence request. */
public class ObtainLicenseResponse extends AbstractResponse {
}
