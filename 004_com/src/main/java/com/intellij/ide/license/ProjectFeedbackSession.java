package com.intellij.ide.license;

/** The feedback session of a project, that remote components report to. */
public class ProjectFeedbackSession {
}
