package com.jetbrains.ls.responses;

/** Answers a ticket release. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
