package com.intellij.ide.remote.model;

/** The details of a consent request. */
public class ConsentDetails {
}
