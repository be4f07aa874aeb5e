// Stand-in for rd's ValidationStates: the outcome of validating a control's value.
package com.jetbrains.ide.model.uiautomation

enum class ValidationStates { validationPassed, validationWarning, validationError }
