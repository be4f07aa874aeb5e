package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** Which panels of the tab are expanded. */
class ConnectionConfigComponentState : BaseState() {
  var pingPanelExpanded by property(true)
  var connectionStatePanelExpanded by property(true)
  var connectionConfigPanelExpanded by property(false)
}

/** What the connection settings tab shows and edits; each side of the connection provides its own. */
abstract class ConnectionConfigInternalWidgetModel {
  val enabledProperty = Property(false)
  val componentState = ConnectionConfigComponentState()

  abstract val pingsDirectProperty: IPropertyView<String>
  abstract val pingUiProperty: IPropertyView<String>
  abstract val delayPingDirectProperty: ConnectionConfigDurationProperty
  abstract val delayPingUiProperty: ConnectionConfigDurationProperty
  abstract val transportSpeedStateProperty: IPropertyView<String>
  abstract val wireConnectionStateProperty: IPropertyView<String>
  abstract val connectionConfigProperties: List<ConnectionConfigProperty<*>>

  /** Keeps the shown states up to date with the connection's proxy while [lifetime] lasts. */
  abstract fun subscribeOnProxyState(lifetime: Lifetime)

  /** Updates the wire statistics while [lifetime] lasts. */
  abstract fun startWireStatsUpdater(lifetime: Lifetime)

  abstract fun resetConfiguration()

  companion object {
    val durationUnitValues: List<DurationUnit> = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }
}
