// Stand-in for rd's BeTextBox: a text field.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTextBox : BeControlWithValidationOnProperty() {
    val text = Property("")
}
