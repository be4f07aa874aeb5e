// Stand-in for the rd model of which console filters to apply.
package com.jetbrains.rd.ide.model

enum class FilterKind { Console, StackTrace, All }
