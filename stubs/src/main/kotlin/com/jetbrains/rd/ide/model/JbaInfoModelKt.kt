// Stand-in for rd's generated accessor of the account extension model of a protocol.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.jbaInfoModel: JbaInfoModel
    get() = getOrCreateExtension("jbaInfoModel") { JbaInfoModel() }
