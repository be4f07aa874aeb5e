// Stand-in for the IDE's agreement Version: major.minor of a user agreement.
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) : Comparable<Version> {
    override fun compareTo(other: Version): Int = compareValuesBy(this, other, { it.major }, { it.minor })
    override fun toString(): String = "$major.$minor"

    val isUnknown: Boolean get() = major < 0 || minor < 0

    companion object {
        @JvmField
        val UNKNOWN: Version = Version(-1, -1)

        @JvmStatic
        fun fromString(text: String?): Version? {
            val parts = text?.trim()?.split('.') ?: return null
            return Version(parts.getOrNull(0)?.toIntOrNull() ?: return null, parts.getOrNull(1)?.toIntOrNull() ?: 0)
        }
    }
}
