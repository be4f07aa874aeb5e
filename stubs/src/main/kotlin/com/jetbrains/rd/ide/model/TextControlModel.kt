// Stand-in for the rd model's TextControlModel: the shared model of one editor, extended by feature models.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdExtensible

class TextControlModel(val id: TextControlId) : RdExtensible()
