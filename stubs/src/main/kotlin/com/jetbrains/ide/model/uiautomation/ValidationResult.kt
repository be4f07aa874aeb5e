// Stand-in for rd's ValidationResult: a validation state with an optional message.
package com.jetbrains.ide.model.uiautomation

data class ValidationResult(val state: ValidationStates, val message: String? = null)
