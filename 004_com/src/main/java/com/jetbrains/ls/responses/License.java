package com.jetbrains.ls.responses;

/** A licence the licence server reports. */
public class License {
}
