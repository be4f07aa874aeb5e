// Stand-in for rd's ValidationCheckResult: what a validation rule says of a value.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates) {
    /** A failed check saying [message]. */
    constructor(message: String) : this(message, ValidationStates.validationError)

    constructor(validationPassed: ValidationStates) : this(null, validationPassed)
}
