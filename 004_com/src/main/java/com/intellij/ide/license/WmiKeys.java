package com.intellij.ide.license;

/** The properties read from the WMI query for the machine's model and manufacturer (named in the string table). */
enum WmiKeys {
}
