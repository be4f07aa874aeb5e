// Stand-in for the IDE's Registry: named settings, read from system properties.
package com.intellij.openapi.util.registry

object Registry {
    /**
     * In this stub an undefined key reads as false, empty or 0, where the IDE's Registry throws
     * MissingResourceException.
     */
    @JvmStatic
    fun `is`(key: String): Boolean = System.getProperty(key).toBoolean()

    @JvmStatic
    fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue

    @JvmStatic
    fun stringValue(key: String): String = System.getProperty(key) ?: ""

    @JvmStatic
    fun intValue(key: String): Int = System.getProperty(key)?.toIntOrNull() ?: 0

    @JvmStatic
    fun intValue(key: String, defaultValue: Int): Int = System.getProperty(key)?.toIntOrNull() ?: defaultValue

    @JvmStatic
    fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int = intValue(key, defaultValue).coerceIn(minValue, maxValue)

    @JvmStatic
    operator fun get(key: String): RegistryValue = RegistryValue(key)
}
