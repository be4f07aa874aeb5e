package com.intellij.cwm.security.licensing.checks

/** The licence checks of the plug-in; the verifier reaches their members only through its string table. */
class LicenseChecks
