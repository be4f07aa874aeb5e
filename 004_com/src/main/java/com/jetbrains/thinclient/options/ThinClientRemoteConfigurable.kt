/*
 * Shows a settings page whose UI is built remotely inside the local settings dialog.
 * createComponent returns a loading panel and registers a ConfigurableModel in the session's
 * configurablesModels map. When that panel is shown, requestContent sends a ConfigurableComponent
 * request and swaps the returned view in once it arrives; a separate TopComponentModel request
 * supplies the header component and its controller. isModified, apply and reset are forwarded as
 * signals on the model. Every subscription hangs off one nested lifetime that disposeUIResources
 * terminates, and the direct-transfer cache decides when built views may be dropped and requested
 * again.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.Configurable.ClassCastChecker
import com.intellij.openapi.options.Configurable.NoMargin
import com.intellij.openapi.options.Configurable.NoScroll
import com.intellij.openapi.options.Configurable.TopComponentController
import com.intellij.openapi.options.Configurable.TopComponentProvider
import com.intellij.openapi.options.Configurable.VariableProjectAppLevel
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

import org.jetbrains.annotations.Contract

/**
 * Identity values (id, parent id, display name, weight, project) come from configurableInfo,
 * except that id and parent id can be replaced through overrideId and overrideParentId.
 */
class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable, Weighted, TopComponentProvider, VariableProjectAppLevel, ConfigurableProjectProvider, ConfigurableMarkerProvider, NoScroll, NoMargin, ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {
  /**
   * Nested under the settings manager's lifetime, so it also ends if that one ends; every advise,
   * model map entry and loading-panel disposable below is tied to it.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * Stays null until createComponent runs; requestContent and requestTopComponent throw
   * IllegalStateException if called before that.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Kept up to date by the loading panel's ancestor listener; disposeContentComponentIfPossible
   * keeps the content while this is true.
   */
  private var isLoadingPanelVisible = false
  private var myTopComponent: JComponent? = null
  /**
   * Built on first access, and only when isAvailable is true; otherwise the value is null and
   * getCenterComponent throws.
   */
  private val myTopComponentPanel: Lazy<JPanel?> = lazy { if (isAvailable) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible = false

  /**
   * Linking needs both the local controller from getCenterComponent and the remote model from
   * requestTopComponent; whichever arrives second does the link, and the flag stops a second set
   * of advises.
   */
  private var localTopComponentController: TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked: Boolean = false

  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Obtained per project from the settings manager; views put here with putAsFirst carry a
   * callback that tries to dispose them.
   */
  val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  init {
    // Runs when disposeUIResources terminates the lifetime: it removes this page's views from the
    // shared cache and clears the link flag.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(1454914790, -1454904683, 45782896448560L.toInt()) + id)
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }
  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  /**
   * An override set through overrideId wins, but the model key and the remote requests still use
   * configurableInfo.id.
   */
  override fun getId(): String = overriddenId ?: configurableInfo.id

  /**
   * Allows protocol pumping under the current modality before anything is sent, then returns a
   * panel that shows a loading state until content arrives.
   */
  override fun createComponent(): JComponent? {
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    myLoadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).also {
      it.name = decryptString(944335599, 944319635, 78249064841779L.toInt())
      it.startLoading()
      // Runs each time the panel is added to a visible hierarchy; requestContent returns early
      // while a request is already pending or filled, so showing the page again does not resend.
      it.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isLoadingPanelVisible = true
          requestContent()
        }
        override fun ancestorRemoved(event: AncestorEvent?) {
          isLoadingPanelVisible = false
        }
      })
      // The top panel exists only for top-component providers, so its visibility flag is tracked
      // only then.
      if (isAvailable) {
        myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
          override fun ancestorAdded(event: AncestorEvent?) {
            isTopComponentPanelVisible = true
          }
          override fun ancestorRemoved(event: AncestorEvent?) {
            isTopComponentPanelVisible = false
          }
        })
      }
    }

    // The model is keyed by configurableInfo.id and not by getId(), so overriding the id does not
    // change the remote key.
    myConfigurableModel = ConfigurableModel(configurableInfo.id).also {
      // Any change in the modified state asks the settings editor, through the
      // ExternalUpdateRequest topic, to refresh this page.
      it.isModified.advise(mySwingComponentLifetime) {
        ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
      }
    }
    settingsSession.configurablesModels.also {
      // Putting the entry with the lifetime removes it again when the lifetime ends.
      it.put(mySwingComponentLifetime, configurableInfo.id, myConfigurableModel!!)
    }

    return myLoadingPanel!!
  }

  @Suppress("DialogTitleCapitalization")
  internal fun requestContent() {
    val configurablesModels = myConfigurableModel ?: throw IllegalStateException()
    // A non-null value means a request is pending or its content is shown; only
    // disposeContentComponentIfPossible sets it back to null, which allows a fresh request.
    if (configurablesModels.contentComponent.value != null) return

    val request = ConfigurableComponent()
    // adviseOnce means only the first content value of this request is handled; a later content
    // needs a new request object.
    request.content.adviseOnce(mySwingComponentLifetime) {
      val componentContentModel = it!!
      // Only a remote control view or the empty marker are accepted; an empty marker gets a
      // locally built page from createDefaultContent, and any other type throws.
      val componentContent = when (componentContentModel) {
        is BeControlConfigurableComponentContent -> {
          componentContentModel.beControl.getView(mySwingComponentLifetime)
        }
        is EmptyConfigurableComponentContent -> {
          createDefaultContent()
        }
        else -> {
          throw IllegalStateException(decryptString(1619198750, -1619215585, 68653433007061L.toInt()) + componentContentModel.javaClass)
        }
      }


      LOG.trace(decryptString(1619198751, -1619211468, 68653433007061L.toInt()) + id)
      // The callback disposes the content only when it is no longer in the cache and the loading
      // panel is hidden.
      @Suppress("SSBasedInspection")
      directTransferComponentsCache.putAsFirst(componentContent) { this@ThinClientRemoteConfigurable.disposeContentComponentIfPossible() }

      (myLoadingPanel ?: throw IllegalStateException()).setLoadedContent(componentContent)
    }
    // The reply handler is attached before the request is published, so a reply that arrives at
    // once is still handled.
    configurablesModels.contentComponent.set(request)
  }

  @Suppress("DialogTitleCapitalization")
  internal fun requestTopComponent() {
    val configurablesModels = myConfigurableModel ?: throw IllegalStateException()
    // Same guard as in requestContent: at most one top component request at a time.
    if (configurablesModels.topComponentModel.value != null) return

    val request = TopComponentModel()
    request.topComponent.adviseOnce(mySwingComponentLifetime) {
      val topComponent = it.getView(mySwingComponentLifetime)
      myTopComponent = topComponent

      LOG.trace(decryptString(-1801845232, -1801829645, 80571093331676L.toInt()) + id)
      directTransferComponentsCache.putAsFirst(topComponent) { disposeTopComponentIfPossible() }


      // The panel is null only when isAvailable is false, and in that case the exception is
      // thrown.
      this.myTopComponentPanel.value?.let { myTopComponentPanel ->
        myTopComponentPanel.add(topComponent, decryptString(-1801845236, 1801838242, 80571093331676L.toInt()))
        myTopComponentPanel.revalidate()
      } ?: throw IllegalStateException(decryptString(-1801845229, 1801842405, 80571093331676L.toInt()))
    }
    // The controller model comes separately from the component; it is stored, and linking waits
    // until the local controller is known too.
    request.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }
    configurablesModels.topComponentModel.set(request)
  }

  /**
   * Stops the loading indicator, remembers the content so it can be removed later, and adds it to
   * the panel.
   */
  private fun JBLoadingPanel.setLoadedContent(content: JComponent) {
    this.stopLoading()
    myLoadingPanelContent = content
    this.add(content, decryptString(-896873552, -896888335, 59228495897455L.toInt()))
    content.revalidate()
  }

  /**
   * Removes the remembered content from the panel's content area and restarts loading, so the next
   * time the page is shown the spinner appears until new content arrives.
   */
  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let { content ->
      val contentPanel = myLoadingPanel?.contentPanel
      contentPanel?.remove(content)
    }
    this@ThinClientRemoteConfigurable.myLoadingPanelContent = null
    this.startLoading()
  }

  /**
   * With no children it returns a centred label in an 800 by 600 panel; otherwise it returns a
   * scroll pane with a hint label and one link per child.
   */
  private fun createDefaultContent() : JComponent {
    val wrapper = BorderLayoutPanel()
    wrapper.border = JBUI.Borders.empty(11, 16, 16, 16)
    val children = configurableInfo.children
    // Covers both a null and an empty child list.
    if (children.isNullOrEmpty()) {
      val labelText = IdeBundle.message(decryptString(-482024769, 482047488, 14912608488033L.toInt()))
      wrapper.add(decryptString(-482024783, 482032159, 14912608488033L.toInt()), JLabel(labelText, SwingConstants.CENTER))
      wrapper.preferredSize = JBUI.size(800, 600)
      return wrapper
    }

    // The description is used when present, else the display name.
    val hintText = configurableInfo.description ?: configurableInfo.displayName
    val hint = JLabel(hintText)
    wrapper.addToTop(hint)

    val panel = JPanel()
    panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
    panel.add(Box.createVerticalStrut(10))
    wrapper.add(panel, decryptString(-482024783, 482032159, 14912608488033L.toInt()))

    for (entry in children) {
      // Entries that are not ConfigurableChild are skipped silently.
      val child = entry as? ConfigurableChild ?: continue
      val refreshRunnable = ActionListener e@{
        val remoteConfigurationManager = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
        // The target is looked up at click time, so a child registered after this page was built
        // is still found.
        val target = remoteConfigurationManager.getConfigurableFromId(project, child.id)
        if (target != null) {
          // The link walks up from the wrapper to the enclosing SettingsEditor; if there is none,
          // the click does nothing.
          val editor = ComponentUtil.getParentOfType(SettingsEditor::class.java, wrapper as Component?)
          editor?.select(target)
        } else LOG.warn(decryptString(-612809761, -612796371, 101224402053918L.toInt()) + child.id +
                        decryptString(-612809762, 612808177, 101224402053918L.toInt()))
      }

      val settingsLink = ActionLink(child.displayName, refreshRunnable)
      settingsLink.border = JBUI.Borders.empty(1,17,3,1)
      panel.add(settingsLink)
    }

    val scrollPane = ScrollPaneFactory.createScrollPane(wrapper, true)
    // Only vertical scrolling is allowed, so the links keep the dialog's width.
    scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  /**
   * Fires a fresh check, then returns whatever value the model holds at that moment; before
   * createComponent there is no model and the answer is false.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    // Does nothing before createComponent, because the model is still null.
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Resetting is sent only after the remote content has actually arrived; with no model, no
   * request or no content yet, the call does nothing.
   */
  override fun reset() {
    val configurablesModels = myConfigurableModel ?: return
    val target = configurablesModels.contentComponent.value ?: return
    target.content.valueOrNull ?: return

    configurablesModels.reset.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ending the lifetime runs the cleanup in init, removes the model map entry and cancels every
    // advise made with this lifetime.
    mySwingComponentLifetimeDefinition.terminate()
  }


  @Contract(pure = true)
  @NlsContexts.ConfigurableName
  override fun getDisplayName(): String = configurableInfo.displayName

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // Wraps this page and the child in a ThinClientCompositeConfigurableWrapper; a null child
    // leaves this page unchanged.
    return configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this
  }

  /**
   * Decided only by the remote info; it also decides whether myTopComponentPanel is ever created.
   */
  override fun isAvailable() = configurableInfo.isTopComponentProvider

  /**
   * The settings editor passes its controller here; the returned panel gets the remote top
   * component later, when requestTopComponent's reply arrives.
   */
  override fun getCenterComponent(controller: TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Returns unless both sides are present and not yet linked, then mirrors the remote left
   * component, progress and project flags onto the local controller for the rest of the lifetime.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val local = localTopComponentController ?: return
    val remote = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true
    remote.topLeftComponent.advise(mySwingComponentLifetime) { local.setLeftComponent(it?.getView(mySwingComponentLifetime)) }
    // Progress and project values are forced non-null with !!, so a null from the remote side
    // throws inside the handler.
    remote.showProgress.advise(mySwingComponentLifetime) { local.showProgress(it!!) }
    remote.showProject.advise(mySwingComponentLifetime) { local.showProject(it!!) }
  }

  /**
   * The content is dropped only when it exists, has left the shared cache and is not on screen;
   * the first condition that fails ends the call.
   */
  internal fun disposeContentComponentIfPossible() {
    val content = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(content)) return
    if (isLoadingPanelVisible) return

    LOG.trace(decryptString(-1963799433, 1963798267, 138901206164642L.toInt()) + id)
    myLoadingPanel?.removeLoadedContent()
    myLoadingPanelContent = null
    // Clearing the request lets requestContent send a new one when the page is shown again.
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Works like disposeContentComponentIfPossible, but for the top component and its panel
   * visibility.
   */
  internal fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(topComponent)) return
    if (isTopComponentPanelVisible) return

    LOG.trace(decryptString(1962561934, 1962565957, 19866556168538L.toInt()) + id)
    myTopComponent?.let { topComponent ->
      myTopComponentPanel.value?.let { topComponentPanel ->
        topComponentPanel.remove(topComponent)
      }
    }
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // Cleared so the controller model of the next top component request is linked again.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight() = configurableInfo.weight
  /**
   * A page counts as project level exactly when the remote info carries a project id, and
   * getProject resolves that id.
   */
  override fun isProjectLevel() = configurableInfo.projectId != null
  override fun getProject(): Project? = configurableInfo.projectId?.let {
    it.toProject()
  }

  /**
   * Kept only on this object; it is never sent to the remote model.
   */
  private var markerText: String? = null
  override fun getMarkerText(): String? = markerText
  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Compares exact class names, so a check against a supertype or interface of the remote class
   * returns false.
   */
  override fun <T> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }

  companion object {
    private val ENCRYPTED_STRINGS: Array<String> = unpackStringTable()
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(27)
    /**
     * LOG receives trace messages when content or top components are created or dropped and on
     * each lifetime end, and a warning when a child link's target is not found.
     */
    private val LOG = logger<ThinClientRemoteConfigurable>()

    // Builds the packed string table from its two length-prefixed segments.
    private fun unpackStringTable(): Array<String> {
      val table = ArrayList<String>(27)
      unpackSegment("", 15, 36, table)
      unpackSegment("", 8, 104, table)
      return table.toTypedArray()
    }

    private fun unpackSegment(packed: String, firstLength: Int, key: Int, into: MutableList<String>) {
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          val mask = when (i % 7) {
            0 -> 9
            1 -> 13
            2 -> 42
            3 -> 36
            4 -> 117
            5 -> 32
            else -> 48
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        into.add(String(chars).intern())
        position += length
        if (position >= packed.length) return
        length = packed[position].code
      }
    }

    // Decodes one entry of the string table on first use and caches it.
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // The table slot is the low 16 bits of the xor of selector, salt and a constant; a filled
      // cache slot is returned at once, so each slot is decoded once.
      val slot = (selector xor salt xor 0xffffa8d9.toInt()) and 0xffff
      DECRYPTED_STRINGS[slot]?.let { return it }
      val chars = ENCRYPTED_STRINGS[slot].toCharArray()
      // The first character picks an offset from the fixed table below, and any value outside 0 to
      // 254 maps to the default.
      val offset = when (chars[0].code and 0xff) {
        0 -> 64
        1 -> 48
        2 -> 247
        3 -> 179
        4 -> 76
        5 -> 44
        6 -> 167
        7 -> 205
        8 -> 38
        9 -> 238
        10 -> 177
        11 -> 54
        12 -> 16
        13 -> 231
        14 -> 21
        15 -> 17
        16 -> 165
        17 -> 122
        18 -> 18
        19 -> 211
        20 -> 216
        21 -> 72
        22 -> 6
        23 -> 59
        24 -> 225
        25 -> 67
        26 -> 58
        27 -> 144
        28 -> 150
        29 -> 151
        30 -> 246
        31 -> 214
        32 -> 173
        33 -> 51
        34 -> 195
        35 -> 180
        36 -> 70
        37 -> 208
        38 -> 198
        39 -> 120
        40 -> 206
        41 -> 68
        42 -> 5
        43 -> 197
        44 -> 79
        45 -> 108
        46 -> 110
        47 -> 149
        48 -> 86
        49 -> 142
        50 -> 171
        51 -> 14
        52 -> 10
        53 -> 210
        54 -> 137
        55 -> 160
        56 -> 15
        57 -> 166
        58 -> 36
        59 -> 115
        60 -> 66
        61 -> 161
        62 -> 230
        63 -> 93
        64 -> 185
        65 -> 116
        66 -> 145
        67 -> 81
        68 -> 60
        69 -> 176
        70 -> 101
        71 -> 183
        72 -> 97
        73 -> 215
        74 -> 229
        75 -> 190
        76 -> 220
        77 -> 74
        78 -> 136
        79 -> 128
        80 -> 237
        81 -> 193
        82 -> 104
        83 -> 235
        84 -> 75
        85 -> 159
        86 -> 188
        87 -> 217
        88 -> 153
        89 -> 111
        90 -> 89
        91 -> 127
        92 -> 138
        93 -> 251
        94 -> 80
        95 -> 20
        96 -> 0
        97 -> 91
        98 -> 63
        99 -> 13
        100 -> 194
        101 -> 98
        102 -> 243
        103 -> 232
        104 -> 148
        105 -> 73
        106 -> 39
        107 -> 223
        108 -> 152
        109 -> 129
        110 -> 123
        111 -> 78
        112 -> 43
        113 -> 186
        114 -> 119
        115 -> 124
        116 -> 118
        117 -> 35
        118 -> 107
        119 -> 209
        120 -> 202
        121 -> 244
        122 -> 249
        123 -> 105
        124 -> 26
        125 -> 1
        126 -> 201
        127 -> 163
        128 -> 27
        129 -> 226
        130 -> 50
        131 -> 187
        132 -> 77
        133 -> 140
        134 -> 213
        135 -> 182
        136 -> 181
        137 -> 55
        138 -> 57
        139 -> 234
        140 -> 233
        141 -> 112
        142 -> 12
        143 -> 158
        144 -> 88
        145 -> 94
        146 -> 155
        147 -> 156
        148 -> 37
        149 -> 172
        150 -> 242
        151 -> 219
        152 -> 227
        153 -> 241
        154 -> 106
        155 -> 199
        156 -> 218
        157 -> 125
        158 -> 147
        159 -> 121
        160 -> 103
        161 -> 19
        162 -> 62
        163 -> 8
        164 -> 4
        165 -> 170
        166 -> 71
        167 -> 92
        168 -> 157
        169 -> 255
        170 -> 222
        171 -> 34
        172 -> 126
        173 -> 87
        174 -> 212
        175 -> 30
        176 -> 253
        177 -> 189
        178 -> 162
        179 -> 117
        180 -> 22
        181 -> 65
        182 -> 102
        183 -> 9
        184 -> 130
        185 -> 2
        186 -> 28
        187 -> 131
        188 -> 99
        189 -> 31
        190 -> 42
        191 -> 32
        192 -> 49
        193 -> 169
        194 -> 191
        195 -> 178
        196 -> 96
        197 -> 248
        198 -> 250
        199 -> 41
        200 -> 90
        201 -> 154
        202 -> 239
        203 -> 83
        204 -> 175
        205 -> 3
        206 -> 133
        207 -> 196
        208 -> 100
        209 -> 114
        210 -> 53
        211 -> 224
        212 -> 52
        213 -> 192
        214 -> 135
        215 -> 82
        216 -> 200
        217 -> 245
        218 -> 139
        219 -> 236
        220 -> 146
        221 -> 33
        222 -> 56
        223 -> 207
        224 -> 7
        225 -> 69
        226 -> 221
        227 -> 254
        228 -> 203
        229 -> 24
        230 -> 174
        231 -> 113
        232 -> 84
        233 -> 132
        234 -> 46
        235 -> 164
        236 -> 29
        237 -> 240
        238 -> 47
        239 -> 184
        240 -> 141
        241 -> 204
        242 -> 95
        243 -> 40
        244 -> 23
        245 -> 85
        246 -> 61
        247 -> 109
        248 -> 143
        249 -> 45
        250 -> 11
        251 -> 25
        252 -> 134
        253 -> 168
        254 -> 252
        else -> 228
      }
      // Two 8-bit keys are taken from the low and next bytes of seed xor salt minus the offset,
      // wrapped into 0 to 255.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Characters at even and odd positions use separate keys, and after each character its key
      // is rotated right by 3 bits and mixed with the decoded character.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      DECRYPTED_STRINGS[slot] = decrypted
      return decrypted
    }
  }
}
