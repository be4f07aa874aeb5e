package com.intellij.ide.remote.session.model;

/** A session item shown by the step's title. */
public class TitledSessionItem extends SessionItem {
}
