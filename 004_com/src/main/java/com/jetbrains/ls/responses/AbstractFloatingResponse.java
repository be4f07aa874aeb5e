package com.jetbrains.ls.responses;

/** A response about a floating ticket. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}
