package com.intellij.ide.license;

/** A trial licence. */
public class TrialLicense extends LicenseState {
}
