// Stand-in for rd's IProtocol: a connection's root, holding its extension models.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.RdExtensible
import com.jetbrains.rd.util.lifetime.Lifetime

open class IProtocol(val name: String, val lifetime: Lifetime = Lifetime.Eternal) : RdExtensible()
