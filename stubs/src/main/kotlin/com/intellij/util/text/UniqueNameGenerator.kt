// Stand-in for the IDE's UniqueNameGenerator: names not given before (a taken name gets a number appended).
package com.intellij.util.text

class UniqueNameGenerator {
    private val taken = HashSet<String>()

    fun generateUniqueName(name: String): String = synchronized(taken) {
        var candidate = name
        var i = 1
        while (!taken.add(candidate)) candidate = "$name${i++}"
        candidate
    }
}
