// Stand-in for the rd models through which the backend asks a client about its account.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class JbaUserModel(val id: String, val loginName: String?, val email: String?, val presentableName: String?)
data class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)
data class JbaServiceConfigurationModel(val accountUrl: String?, val licenseServerUrl: String?)
enum class LoginModeModel { AUTO, BROWSER, CODE }
data class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)
data class LoginResultModel(val user: JbaUserModel?, val errorMessage: String?)
data class GetLicensesParams(val productCode: String)
data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
data class LicenseListResultModel(val licenses: List<String>?, val errorMessage: String?)
data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)
data class AgreementAcceptanceResultModel(val errorMessage: String?)

class JbaInfoModel {
    val jbaAuthData = Property<JbaAuthDataModel?>(null)
    val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel?>()
    val performLogin = RdCall<LoginParams, LoginResultModel?>()
    val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel?>()
    val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel?>()
    val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel?>()
    val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel?>()
}
