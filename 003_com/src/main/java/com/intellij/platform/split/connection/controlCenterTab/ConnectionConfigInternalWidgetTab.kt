/*
 * Builds a scrollable control-center tab that shows and edits connection settings through a model
 * tied to a lifetime. getControl must run first: it gets the model inside that lifetime, starts
 * the model's proxy-state subscription and wire-stats updater, and clears the model when the
 * lifetime ends. Every panel builder and UI callback reads the model through the `model` getter,
 * which throws when no model is set. The tab holds an enable checkbox with a reset link, a notice
 * shown while disabled, and collapsible ping, connection-state and configuration panels whose
 * expanded flags are written back to the model's componentState. Subclasses supply the model and
 * the transport and wire drop actions, and may add panels; the labels and keys come from a
 * companion string table that is decoded lazily and cached.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses implement getModel, dropTransport and dropWire; isAvailable asks
 * ConnectionConfigurationWidgetService unless it is overridden.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  /**
   * Set by the opening block of the bracket in getControl and reset to null by its closing block,
   * so it holds a model only while that lifetime is alive.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Names of componentState properties that requireReset leaves out when it compares the state
   * with its defaults; they are matched against StoredProperty.name.
   */
  private val propertiesExpandState = arrayOf(
    decodeString(-126351480 - 26576, -126351480 - 28636, 82948577008376L),
    decodeString(-126351480 - 26575, 126351480 + 19574, 82948577008376L),
    decodeString(-126351480 - 26574, 126351480 + 9411, 82948577008376L),
    decodeString(-126351480 - 26573, -126351480 - 3954, 82948577008376L),
  )

  open fun isAvailable(project: Project): Boolean = service<ConnectionConfigurationWidgetService>().isAvailable()

  /**
   * Called once per getControl call, inside the lifetime bracket; the result is stored in _model
   * for all later builders and callbacks.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  /**
   * Runs when the button built in transportPanel is pressed.
   */
  abstract fun dropTransport(project: Project)

  /**
   * Runs when the button built in wirePanel is pressed.
   */
  abstract fun dropWire(project: Project)

  /**
   * Calls error, which throws IllegalStateException, when it is read before getControl has set the
   * model or after the lifetime has cleared it.
   */
  protected val model: ConnectionConfigInternalWidgetModel
    get() = _model ?: error(decodeString(1387900230 + 41408, -1387900230 - 48497, 95976727136846L))

  open fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // Pairs model creation with its removal when the lifetime ends, so _model follows this
    // lifetime.
    lifetime.bracketIfAlive(
      {
        _model = getModel(lifetime, project).apply {
          // Both subscriptions take the same lifetime, so they end together with the tab.
          subscribeOnProxyState(lifetime)
          startWireStatsUpdater(lifetime)
        }
      },
      {
        _model = null
      },
    )

    // The three sub-grids are built as separate values and then placed as rows of an outer grid,
    // so the enabled handler can toggle the notice and the panels independently.
    return scrollablePanel(null, BeScrollbarPolicy.VERTICAL) {
      val togglePanel = verticalGrid {
        enableTogglePanel(this, lifetime)
      }
      val notice = verticalGrid {
        disabledTextPanel(this@verticalGrid)
      }
      val panels = verticalGrid {
        pingPanel(this@verticalGrid, lifetime)
        connectionStatePanel(this@verticalGrid, lifetime, project)
        connectionConfigPanel(this@verticalGrid, lifetime)

        addAdditionalPanels(this@verticalGrid, lifetime, project)
      }.apply {
        // The comparisons with false and true mean a null value hides both the notice and the
        // panels.
        model.enabledProperty.advise(lifetime) {
          notice.setVisibility(it == false)
          this@apply.setVisibility(it == true)
        }
      }
      verticalGrid {
        row { togglePanel }
        row { notice }
        row { panels }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Does nothing by default; overrides add rows after the configuration panel, inside the grid
   * that is hidden while the tab is disabled.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
  }

  /**
   * newRowChild starts a row and existingRowChild appends to it, so the checkbox and the reset
   * link sit side by side.
   */
  private fun enableTogglePanel(grid: VerticalGridBuilder, lifetime: Lifetime) {
    grid.row {
      verticalGrid(decodeString(1650040230 - 28663, 1650040230 - 21171, 138230877464822L)) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1) {
          checkbox(PlatformSplitBundle.message(decodeString(-905169420 - 50244, 905300490 - 63731, 73284121752810L)),
                   model.enabledProperty, lifetime)
        }
        existingRowChild(BeSizingType.Fit, 1) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * True only when the service reports enabled and some componentState property not named in
   * propertiesExpandState differs from its default. Example: enabled and every such property at
   * its default gives isEqualToDefault true, so the result is false and the link stays hidden.
   */
  private fun requireReset(): Boolean {
    var result = service<ConnectionConfigurationWidgetService>().isEnabled()
    if (result) {
      result = !model.componentState.isEqualToDefault { !propertiesExpandState.contains(it.name) }
    }
    return result
  }

  /**
   * Returns true when the filter keeps no properties or when every kept property equals its
   * default; the default filter keeps all of them.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    val changedProps = __getProperties().filter(filter)
    return changedProps.isEmpty() || changedProps.all { it.isEqualToDefault() }
  }

  /**
   * Shown in place of the panels while enabledProperty is false.
   */
  private fun disabledTextPanel(grid: VerticalGridBuilder) {
    grid.row {
      label(PlatformSplitBundle.message(decodeString(1131789450 + 53765, 1131920520 - 60881, 68355536358354L)))
        .withMargin(DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Link visibility is recomputed on each event below: enabled toggling, a change to either ping
   * delay text, and a change to any configuration property, plus once at creation.
   */
  private fun createResetButton(
    lifetime: Lifetime,
  ): BeLink {
    val resetButton = link(PlatformSplitBundle.message(decodeString(-963495570 - 45451, -963495570 - 26347, 35123279004338L)), lifetime) {
      model.resetConfiguration()
    }

    // When enabled is false or null, the link is hidden without calling requireReset.
    model.enabledProperty.advise(lifetime) { enable ->
      resetButton.setVisibility(enable == true && requireReset())
    }

    // An empty delay text shows the link whatever requireReset returns, e.g. clearing the field to
    // "" makes it visible.
    model.delayPingDirectProperty.subscribeOnChange(lifetime) {
      resetButton.setVisibility(it.value.isEmpty() || requireReset())
    }

    model.delayPingUiProperty.subscribeOnChange(lifetime) {
      resetButton.setVisibility(it.value.isEmpty() || requireReset())
    }

    // One subscription per configuration property, each ending with the lifetime.
    model.connectionConfigProperties.forEach {
      it.subscribeOnChange(lifetime) {
        resetButton.setVisibility(requireReset())
      }
    }

    resetButton.setVisibility(requireReset())

    return resetButton
  }

  /**
   * The panel opens with the stored pingPanelExpanded flag, and every expand or collapse writes
   * the new value back to componentState.
   */
  private fun pingPanel(grid: VerticalGridBuilder, lifetime: Lifetime) {
    grid.row {
      verticalGrid(decodeString(341830560 - 30032, -341830560 + 36120, 35970692903728L)) {
        createPingRow(this, lifetime, PingKind.DIRECT)
        createPingRow(this, lifetime, PingKind.UI)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decodeString(341830560 - 30031, 341830560 - 32249, 35970692903728L)),
                           model.componentState.pingPanelExpanded).apply {
        isExpanded.advise(lifetime) { model.componentState.pingPanelExpanded = it }
      }
    }
  }

  /**
   * Builds one row of five cells: kind description, live ping value, a fixed label, delay text box
   * and unit combobox.
   */
  private fun createPingRow(grid: SpanGridBuilder, lifetime: Lifetime, kind: PingKind) {
    val pingProperty = when (kind) {
      PingKind.DIRECT -> model.pingsDirectProperty
      PingKind.UI -> model.pingUiProperty
    }
    val pingDelayProperty = when (kind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }
    // Text that does not parse as a Long is replaced by "" before the text box binds to it: "abc"
    // becomes "" and "250" stays. A value beyond Int range survives here but fails the text box's
    // Int validation.
    if (pingDelayProperty.value.value.toLongOrNull() == null) {
      pingDelayProperty.value.set("")
    }

    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1) {
      label(kind.description).withSubItemMargin()
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      // Bound to pingProperty, so it shows each new value the model sets.
      label(pingProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50).withMargin(20)
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      label(PlatformSplitBundle.message(decodeString(589421790 - 52829, -589421790 + 38614, 63475911035875L))).withMargin(25)
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      // Edits the same property that createResetButton watches, so typing here also updates the
      // reset link.
      textBox(pingDelayProperty.value, lifetime)
        .withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(5)
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      durationUnitComboBox(lifetime, pingDelayProperty)
    }
  }

  /**
   * Uses the same pattern of expanded flag read and written back, with
   * connectionStatePanelExpanded.
   */
  private fun connectionStatePanel(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
    grid.row {
      verticalGrid(decodeString(-1982826960 - 50585, -1982826960 - 62616, 131393951610356L)) {
        transportPanel(this, lifetime, project)
        wirePanel(this, lifetime, project)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decodeString(-1982826960 - 50592, 1982826960 + 53607, 131393951610356L)),
                           model.componentState.connectionStatePanelExpanded).apply {
        isExpanded.advise(lifetime) { model.componentState.connectionStatePanelExpanded = it }
      }
    }
  }

  /**
   * Fill lets the transport status label take the width that is left, pushing the drop button to
   * the end of the row.
   */
  private fun transportPanel(grid: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1) {
      label(PlatformSplitBundle.message(decodeString(383641890 + 18823, 383641890 + 27283, 135128644728780L))).withSubItemMargin()
    }
    grid.existingRowChild(BeSizingType.Fill, 1) {
      label(model.transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      button(PlatformSplitBundle.message(decodeString(-1859490090 - 31821, 1859490090 + 48278, 136298927618031L)), lifetime) {
        dropTransport(project)
      }.withMargin(SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Same layout as transportPanel, except that the status label uses Fit instead of Fill.
   */
  private fun wirePanel(grid: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1) {
      label(PlatformSplitBundle.message(decodeString(311160180 - 27966, -311160180 + 5316, 96379377255761L))).withSubItemMargin()
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      button(PlatformSplitBundle.message(decodeString(1729730790 - 27455, 1729730790 - 30790, 122472722147535L)), lifetime) {
        dropWire(project)
      }.withMargin(SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Same pattern of expanded flag read and written back, with connectionConfigPanelExpanded.
   */
  private fun connectionConfigPanel(grid: VerticalGridBuilder, lifetime: Lifetime) {
    grid.row {
      verticalGrid(decodeString(-781439340 - 64358, 781439340 + 60315, 11956407449159L)) {
        connectionControlPanel(this, lifetime)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decodeString(-781439340 - 64359, -781439340 - 57806, 11956407449159L)),
                           model.componentState.connectionConfigPanelExpanded).apply {
        isExpanded.advise(lifetime) { model.componentState.connectionConfigPanelExpanded = it }
      }
    }
  }

  /**
   * Calls the connectionConfigPanel overload that takes a SpanGridBuilder; the argument type
   * selects it, not the VerticalGridBuilder one above.
   */
  private fun connectionControlPanel(grid: SpanGridBuilder, lifetime: Lifetime) {
    connectionConfigPanel(grid, lifetime)
  }

  private fun connectionConfigPanel(grid: SpanGridBuilder, lifetime: Lifetime) {
    for (prop in model.connectionConfigProperties) {
      addConnectionConfigProperty(grid, lifetime, prop)
    }
  }

  /**
   * Each property becomes a row: name label, value text box, then a third cell chosen by the
   * property's type.
   */
  private fun addConnectionConfigProperty(grid: SpanGridBuilder, lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1) {
      label(property.name).withSubItemMargin()
    }
    // Same rule as in createPingRow: text that does not parse as a Long becomes "" before binding.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      textBox(property.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(10)
    }
    // A duration property gets a unit combobox, an int property gets its suffix as a fixed label,
    // and any other subtype throws while the panel is being built.
    val control = when (property) {
      is ConnectionConfigDurationProperty ->
        durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty ->
        label(Property(property.suffix), lifetime)
      else -> error(decodeString(-1597350090 + 23880, -1597350090 + 27176, 98061095975212L))
    }
    grid.existingRowChild(BeSizingType.Fit, 1) {
      control.withMargin(5)
    }
  }

  /**
   * Accepts only text that parses to a non-negative Int: "12" passes, "-1" fails the second check,
   * and "1.5" or "" fails the first. A cleared field therefore shows as invalid.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val value = valueString.toIntOrNull()
    return if (value == null) {
      ValidationCheckResult(decodeString(-1180809630 - 6513, -1180809630 - 14275, 41346469341602L))
    }
    else if (value < 0) {
      ValidationCheckResult(decodeString(-1180809630 - 6508, -1180809630 - 12558, 41346469341602L))
    }
    else {
      ValidationCheckResult(validationPassed = ValidationStates.validationPassed)
    }
  }

  /**
   * Bound to the property's unit; the options come from
   * ConnectionConfigInternalWidgetModel.durationUnitValues, each shown by its shorten() text.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, pingProperty: ConnectionConfigDurationProperty): BeControl =
    combobox(pingProperty.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) {
      label(it.shorten())
    }.withMargin(5).withMaxSize(150)

  /**
   * Protected so subclass panels can indent their rows the same way.
   */
  protected fun BeControl.withSubItemMargin(): BeControl = withMargin(SUB_ITEM_MARGIN_LEFT)

  @NlsSafe
  private fun DurationUnit.shorten() = when (this) {
    DurationUnit.MILLISECONDS -> decodeString(1312403910 + 34700, -1312403910 - 33602, 59130127203332L)
    else -> this.name
  }

  companion object {
    /**
     * Left margin for row labels and the drop buttons.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20

    /**
     * Left margin for the notice shown while disabled.
     */
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    /**
     * Filled once when the companion object initializes; decodedStrings caches each decoded slot,
     * and both arrays have 44 slots.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(44)

    // Splits the packed data into length-prefixed chunks and unmasks each chunk.
    private fun unpackStrings(): Array<String?> {
      // count keeps rising across both unpack calls, so chunks fill slots in call order.
      val strings = arrayOfNulls<String>(44)
      var count = 0

      // The first chunk has the given length; each later chunk is preceded by one char whose code
      // is its length. Every char is XORed with mask xor a salt that cycles over seven values by
      // index, e.g. index 8 gives 8 % 7 = 1 and salt 82.
      fun unpack(data: String, firstLength: Int, mask: Int) {
        var offset = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(offset, offset + length).toCharArray()
          var index = 0
          do {
            val salt = when (index % 7) {
              0 -> 31; 1 -> 82; 2 -> 55; 3 -> 100; 4 -> 15; 5 -> 56; else -> 35
            }
            chars[index] = (chars[index].code xor (mask xor salt)).toChar()
            index++
          } while (index < chars.size)
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= data.length) break
          length = data[offset].code
          offset++
        }
      }

      unpack("", 17, 17)
      unpack("", 73, 24)
      return strings
    }

    /**
     * Keeps only the low 32 bits of key through toInt before calling the Int overload.
     */
    private fun decodeString(slotKey: Int, seed: Int, key: Long) = decodeString(slotKey, seed, key.toInt())

    // Lazily decodes and caches the string stored in the slot selected by the given keys.
    private fun decodeString(slotKey: Int, seed: Int, key: Int): String {
      // The slot is the XOR of slotKey, key and a constant, cut to 16 bits; it must land in 0..43,
      // or the array access throws.
      val slot = (slotKey xor key xor 0x540) and 0xffff
      if (decodedStrings[slot] == null) {
        // The !! requires unpackStrings to have filled this slot.
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first char picks a shift from the table below; that first char is
        // decoded along with the rest.
        val shift = when (chars[0].code and 0xff) {
          0 -> 78; 1 -> 215; 2 -> 214; 3 -> 119; 4 -> 44; 5 -> 235; 6 -> 210; 7 -> 177
          8 -> 212; 9 -> 33; 10 -> 222; 11 -> 28; 12 -> 230; 13 -> 173; 14 -> 148; 15 -> 29
          16 -> 184; 17 -> 205; 18 -> 165; 19 -> 239; 20 -> 84; 21 -> 64; 22 -> 121; 23 -> 89
          24 -> 185; 25 -> 100; 26 -> 12; 27 -> 237; 28 -> 154; 29 -> 41; 30 -> 178; 31 -> 81
          32 -> 255; 33 -> 38; 34 -> 52; 35 -> 93; 36 -> 160; 37 -> 8; 38 -> 236; 39 -> 191
          40 -> 196; 41 -> 137; 42 -> 113; 43 -> 249; 44 -> 74; 45 -> 139; 46 -> 204; 47 -> 39
          48 -> 27; 49 -> 135; 50 -> 55; 51 -> 153; 52 -> 170; 53 -> 35; 54 -> 30; 55 -> 127
          56 -> 225; 57 -> 10; 58 -> 169; 59 -> 161; 60 -> 150; 61 -> 15; 62 -> 227; 63 -> 103
          64 -> 242; 65 -> 1; 66 -> 187; 67 -> 156; 68 -> 106; 69 -> 88; 70 -> 104; 71 -> 75
          72 -> 2; 73 -> 244; 74 -> 163; 75 -> 171; 76 -> 232; 77 -> 107; 78 -> 143; 79 -> 231
          80 -> 138; 81 -> 246; 82 -> 203; 83 -> 145; 84 -> 96; 85 -> 71; 86 -> 152; 87 -> 125
          88 -> 134; 89 -> 183; 90 -> 132; 91 -> 174; 92 -> 122; 93 -> 199; 94 -> 47; 95 -> 144
          96 -> 247; 97 -> 76; 98 -> 31; 99 -> 57; 100 -> 190; 101 -> 250; 102 -> 43; 103 -> 13
          104 -> 226; 105 -> 67; 106 -> 17; 107 -> 14; 108 -> 243; 109 -> 54; 110 -> 87; 111 -> 216
          112 -> 110; 113 -> 53; 114 -> 141; 115 -> 58; 116 -> 158; 117 -> 182; 118 -> 140; 119 -> 159
          120 -> 229; 121 -> 224; 122 -> 120; 123 -> 66; 124 -> 45; 125 -> 61; 126 -> 201; 127 -> 49
          128 -> 167; 129 -> 56; 130 -> 128; 131 -> 32; 132 -> 22; 133 -> 91; 134 -> 73; 135 -> 248
          136 -> 0; 137 -> 69; 138 -> 176; 139 -> 37; 140 -> 50; 141 -> 189; 142 -> 131; 143 -> 168
          144 -> 79; 145 -> 195; 146 -> 70; 147 -> 207; 148 -> 208; 149 -> 26; 150 -> 82; 151 -> 157
          152 -> 223; 153 -> 241; 154 -> 25; 155 -> 164; 156 -> 86; 157 -> 59; 158 -> 194; 159 -> 98
          160 -> 3; 161 -> 211; 162 -> 90; 163 -> 123; 164 -> 65; 165 -> 233; 166 -> 240; 167 -> 206
          168 -> 219; 169 -> 136; 170 -> 7; 171 -> 83; 172 -> 252; 173 -> 200; 174 -> 114; 175 -> 234
          176 -> 102; 177 -> 202; 178 -> 146; 179 -> 209; 180 -> 188; 181 -> 193; 182 -> 23; 183 -> 108
          184 -> 147; 185 -> 238; 186 -> 72; 187 -> 24; 188 -> 254; 189 -> 162; 190 -> 85; 191 -> 245
          192 -> 9; 193 -> 181; 194 -> 4; 195 -> 217; 196 -> 218; 197 -> 133; 198 -> 186; 199 -> 6
          200 -> 197; 201 -> 48; 202 -> 21; 203 -> 94; 204 -> 20; 205 -> 251; 206 -> 62; 207 -> 221
          208 -> 213; 209 -> 142; 210 -> 77; 211 -> 19; 212 -> 16; 213 -> 155; 214 -> 34; 215 -> 18
          216 -> 220; 217 -> 60; 218 -> 51; 219 -> 42; 220 -> 40; 221 -> 175; 222 -> 126; 223 -> 179
          224 -> 97; 225 -> 118; 226 -> 166; 227 -> 172; 228 -> 46; 229 -> 115; 230 -> 180; 231 -> 80
          232 -> 112; 233 -> 151; 234 -> 228; 235 -> 63; 236 -> 192; 237 -> 117; 238 -> 198; 239 -> 105
          240 -> 116; 241 -> 99; 242 -> 92; 243 -> 129; 244 -> 130; 245 -> 5; 246 -> 36; 247 -> 253
          248 -> 68; 249 -> 11; 250 -> 111; 251 -> 109; 252 -> 101; 253 -> 95; 254 -> 149
          else -> 124
        }
        // Each rolling key starts as one byte of seed xor key minus the shift, wrapped into
        // 0..255: a low byte of 10 with shift 78 gives 10 − 78 = −68, plus 256 = 188. oddKey uses
        // bits 8 to 15 instead.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char is decoded, its key is rotated
        // right by 3 within 8 bits and XORed with the decoded code, so each output depends on the
        // earlier chars of the same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interning and caching mean later calls for the same slot return the same instance
        // without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
