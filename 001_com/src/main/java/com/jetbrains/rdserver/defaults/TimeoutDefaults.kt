package com.jetbrains.rdserver.defaults

/**
 * Defaults for timeouts.
 */
class TimeoutDefaults private constructor()
