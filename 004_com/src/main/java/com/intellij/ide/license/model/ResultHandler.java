package com.intellij.ide.license.model;

/** Handles the result of a consent request. */
public class ResultHandler {
}
