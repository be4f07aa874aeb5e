package com.intellij.ide.remote.session;

/** The model of a session banner. */
public class BannerModel {
}
