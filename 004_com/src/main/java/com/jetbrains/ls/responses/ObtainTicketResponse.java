package com.jetbrains.ls.responses;

/** Answers a ticket request. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
}
