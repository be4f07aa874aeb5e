// Stand-in for rd's popup host model of a client session: the popups and balloons the client shows, by id.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

class BePopupHostModel {
    val activePopups = ViewableMap<Int, BeAbstractPopup>()
    val beBalloons = ViewableMap<Int, BeBalloon>()
}
