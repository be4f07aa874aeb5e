/*
 * Package-level logger whose category is taken from the NoInstances class.
 */
package com.jetbrains.rdserver.async

val log: com.intellij.openapi.diagnostic.Logger = com.intellij.openapi.diagnostic.Logger.getInstance(com.jetbrains.rdserver.async.NoInstances::class.java)
