// Stand-in for the rd model of a colour scheme key.
package com.jetbrains.rd.ide.model

data class TextAttributesKeyModel(val externalName: String)
