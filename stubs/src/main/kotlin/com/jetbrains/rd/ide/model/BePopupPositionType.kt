// Stand-in for rd's popup position kind: on which side of its anchor a popup or balloon appears.
package com.jetbrains.rd.ide.model

enum class BePopupPositionType { Default, Above, Below, AtLeft, AtRight }
