/*
 * Empty class whose private constructor blocks creating instances from outside it.
 */
package com.jetbrains.rdserver.async

internal class NoInstances
private constructor()
