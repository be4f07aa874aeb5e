// Stand-in for rd's BeEmptyBorder: no border at all.
package com.jetbrains.ide.model.uiautomation

class BeEmptyBorder : BeBorder()
