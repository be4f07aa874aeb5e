/*
 * Asks the IDE application to exit without forcing or restarting, treating exit as already
 * confirmed.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager

private suspend fun exitApplication() {

  ApplicationManager.getApplication().exit(/* force = */ false, /* exitConfirmed = */ true, /* restart = */ false);
}
