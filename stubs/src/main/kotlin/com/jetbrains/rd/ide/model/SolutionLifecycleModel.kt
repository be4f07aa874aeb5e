// Stand-in for rd's model of a solution's start-up on a client: whether its extensions may be registered yet.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

class SolutionLifecycleModel {
    val readyForExtsRegistration = Property(false)
}
