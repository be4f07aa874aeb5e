// Stand-in for rd's RdConstants: the characters a user name may not hold (control characters and line breaks).
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}\\u2028\\u2029]")
}
