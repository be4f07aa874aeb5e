// Stand-in for the IDE's NlsSafe: marks a string that needs no translation.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NlsSafe {
}
