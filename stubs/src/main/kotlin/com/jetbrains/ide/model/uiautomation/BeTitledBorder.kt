// Stand-in for rd's BeTitledBorder: a border with a title.
package com.jetbrains.ide.model.uiautomation

class BeTitledBorder(val title: String, val titleIndent: Int, val outsideMargin: BeMargin) : BeBorder()
