package com.jetbrains.config;

/** A named field of a licence server request, reported with a failure. */
public class RequestField {
}
