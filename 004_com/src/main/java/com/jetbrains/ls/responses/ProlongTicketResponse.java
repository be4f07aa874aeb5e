package com.jetbrains.ls.responses;

/** Answers a ticket prolongation. */
public class ProlongTicketResponse extends AbstractFloatingResponse {
}
