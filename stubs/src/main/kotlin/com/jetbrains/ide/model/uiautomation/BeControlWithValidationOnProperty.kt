// Stand-in for rd's BeControlWithValidationOnProperty: a control whose value is validated, with the result shown by style.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeControlWithValidationOnProperty : BeControl() {
    val validationResult = Property(ValidationResult(ValidationStates.validationPassed))
    val validationStyle = Property(ValidationStyle.Border)
}
