package com.jetbrains.ls.responses;

/** Answers a ping. */
public class PingResponse extends AbstractFloatingResponse {
}
