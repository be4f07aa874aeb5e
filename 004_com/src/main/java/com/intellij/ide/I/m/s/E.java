package com.intellij.ide.I.m.s;

/** The state a card reports; the view passes it on. */
interface E {
}
