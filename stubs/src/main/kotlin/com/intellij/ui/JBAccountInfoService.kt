// Stand-in for the IDE's account service types: the user, login, licence list and agreement results.
package com.intellij.ui

/**
 * This stub holds only the nested types, unlike the IDE's interface, which also declares
 * getUserData and getInstance.
 */
interface JBAccountInfoService {
    data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)
    data class JbaServiceConfiguration(val accountUrl: String?, val licenseServerUrl: String?)
    enum class LoginMode { AUTO, BROWSER, CODE }
    sealed class LoginResult {
        class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
        class LoginFailed(val errorMessage: String) : LoginResult()
    }
    sealed class LicenseListResult {
        class LicenseList(val licenses: List<String>) : LicenseListResult()
        class LoadFailed(val errorMessage: String) : LicenseListResult()
    }
    sealed class AgreementAcceptanceResult {
        object Success : AgreementAcceptanceResult()
        class Failure(val errorMessage: String) : AgreementAcceptanceResult()
    }
}
