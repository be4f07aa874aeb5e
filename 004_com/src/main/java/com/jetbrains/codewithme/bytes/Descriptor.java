package com.jetbrains.codewithme.bytes;

/** Describes an encoded type. */
public abstract class Descriptor {
}
