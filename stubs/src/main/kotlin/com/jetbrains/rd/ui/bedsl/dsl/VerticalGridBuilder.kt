// Stand-in for rd's VerticalGridBuilder: the builder of a vertical grid's rows (see verticalGrid).
package com.jetbrains.rd.ui.bedsl.dsl

typealias VerticalGridBuilder = BeGridBuilder
