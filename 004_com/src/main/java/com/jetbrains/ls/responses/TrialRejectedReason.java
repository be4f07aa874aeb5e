package com.jetbrains.ls.responses;

/** Why the licence server refused a trial. */
public enum TrialRejectedReason {
}
