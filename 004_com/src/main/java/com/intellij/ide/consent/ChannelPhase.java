package com.intellij.ide.consent;

/** The phases of a consent channel; their names are read from the string table through the phase fields, so no constant is named here. */
public enum ChannelPhase {
}
