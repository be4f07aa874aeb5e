package com.jetbrains.ls.requests;

/** Asks the licence server whether it is reachable. */
public class PingRequest extends AbstractRequest {
}
