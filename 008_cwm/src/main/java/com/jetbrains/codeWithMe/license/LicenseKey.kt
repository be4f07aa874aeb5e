package com.jetbrains.codeWithMe.license

/** A licence key as given in a confirmation stamp. */
class LicenseKey(val text: String)
