/*
 * Exposes JetBrains Account operations for a client session by forwarding each call over the
 * session's protocol model. Every suspending method wraps its arguments in a model params object,
 * starts the matching remote call, waits for the reply, and converts it back to
 * JBAccountInfoService types with fromModel. Account user and token are not fetched on request but
 * derived reactively from the model's jbaAuthData property. getInstance looks the host up as a
 * service of the given session.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {

  /**
   * Recomputed whenever jbaAuthData changes, and yields null when the auth data or its user is
   * absent.
   */
  val userData = jbaInfoModel.jbaAuthData.map {
    it?.jbaUser?.fromModel()
  }

  val idToken = jbaInfoModel.jbaAuthData.map {
    it?.idToken
  }

  /**
   * Because this is a getter rather than a stored field, the initializers above can use it even
   * though it is declared after them, and the model is read from the session's protocol on each
   * access.
   */
  private val jbaInfoModel get() = session.protocol.jbaInfoModel

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration? {
    return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
  }

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult? {
    return jbaInfoModel.performLogin.startSuspending(LoginParams(
      loginMode.toModel(), authProviderId
    )).fromModel()
  }

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult? {
    return jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()
  }

  /**
   * The params constructor takes the consent options before the product code.
   */
  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult? {
    return jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(
      consentOptions, productCode
    )).fromModel()
  }

  /**
   * Reuses the license-query params because the dry run needs only the product code.
   */
  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult? {
    return jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()
  }

  /**
   * The version crosses the protocol as its string form.
   */
  suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version): JBAccountInfoService.AgreementAcceptanceResult? {
    return jbaInfoModel.recordAgreementAcceptance.startSuspending(RecordAgreementAcceptanceParams(
      productCode, documentName, acceptedVersion.toString()
    )).fromModel()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost {
      return session.service<BackendJbaInfoModelHost>()
    }
  }
}
