// Stand-in for the rd model of a highlighter's default look.
package com.jetbrains.rd.ide.model

data class HighlighterProperties(val foreground: Int?, val background: Int?, val fontType: Int)
