package com.jetbrains.config;

/** Which properties the XML mapper writes. */
public class MappingSettings {
}
