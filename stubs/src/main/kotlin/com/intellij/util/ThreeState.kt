// Stand-in for the IDE's ThreeState: yes, no or not decided.
package com.intellij.util

enum class ThreeState { YES, NO, UNSURE }
