// Stand-in for the rd platform's conversions between account models and the IDE's account types.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel

fun JbaUserModel.fromModel() = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = LoginModeModel.valueOf(name)

fun JbaServiceConfigurationModel?.fromModel(): JBAccountInfoService.JbaServiceConfiguration? =
    this?.let { JBAccountInfoService.JbaServiceConfiguration(it.accountUrl, it.licenseServerUrl) }

fun LoginResultModel?.fromModel(): JBAccountInfoService.LoginResult? = this?.let {
    it.user?.let { user -> JBAccountInfoService.LoginResult.LoginSuccessful(user.fromModel()) }
        ?: JBAccountInfoService.LoginResult.LoginFailed(it.errorMessage ?: "")
}

fun LicenseListResultModel?.fromModel(): JBAccountInfoService.LicenseListResult? = this?.let {
    it.licenses?.let { list -> JBAccountInfoService.LicenseListResult.LicenseList(list) }
        ?: JBAccountInfoService.LicenseListResult.LoadFailed(it.errorMessage ?: "")
}

fun AgreementAcceptanceResultModel?.fromModel(): JBAccountInfoService.AgreementAcceptanceResult? = this?.let {
    if (it.errorMessage == null) JBAccountInfoService.AgreementAcceptanceResult.Success
    else JBAccountInfoService.AgreementAcceptanceResult.Failure(it.errorMessage)
}
