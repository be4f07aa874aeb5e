// Stand-in for rd's IconModel: an icon sent to a client as its size and PNG bytes.
package com.jetbrains.rd.ide.model

class IconModel(val width: Int, val height: Int, val png: ByteArray)
