package com.jetbrains.ls.responses;

/** Answers a trial request. */
public class ObtainTrialResponse extends AbstractResponse {
}
