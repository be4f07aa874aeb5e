// Stand-in for the rd model's QuickDocElementInfo: the documentation of one element as rich text, with its location.
package com.jetbrains.rd.ide.model

data class QuickDocElementInfo(val descriptionHtml: RdRichAttributedText?, val locationText: String?, val locationIcon: IconModel?)
