// Stand-in for rd's AddRemove: whether an entry came or went.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
