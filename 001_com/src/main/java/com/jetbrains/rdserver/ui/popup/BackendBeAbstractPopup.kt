/*
 * Presents an IntelliJ AbstractPopup either as a native popup or through a BeAbstractPopup model.
 * When no reflection handler is given, setters and show calls record their values in
 * BePopupSettings. The show overloads pick a position context and funnel into show(Component?),
 * which builds the model from the settings. In a non-local session that method also registers the
 * model in the session's active popup map and ties teardown to its removal. With a reflection
 * handler, most calls go to the AbstractPopup superclass, and the model is still built and passed
 * to the handler. dispose and the removal handler both end the model's lifetime and cancel the
 * popup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The settings object is shared with the content provider, which may adjust it once in init, and
 * later with getBeModel, so every value stored into it before show reaches the model.
 */
class BackendBeAbstractPopup(
    val settings: BePopupSettings,
    var popupContentProvider: BePopupContentProvider,
    private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {
    /**
     * Set by show and cleared by dispose, with no branch on the reflection handler.
     */
    private var isShown = false
    /**
     * Together with the model's isBound flag, this decides isVisible when no reflection handler is
     * present.
     */
    private var isVisible = false
    /**
     * Guards dispose so that a second call returns at once instead of cancelling and removing the
     * popup again.
     */
    private var isDisposed = false
    /**
     * Null before the first show and again after the remote side removes the popup, so callers
     * outside show reach it with safe calls.
     */
    private var popupModel: BeAbstractPopup? = null
    /**
     * Taken from a shared AtomicInteger, so each instance in the process gets a distinct key,
     * starting at 1, for the active popup map and for logging.
     */
    private val popupId = idCounter.incrementAndGet()

    /**
     * Holds the string tables used by decodeString, the shared id counter, and the window lookup
     * by data id.
     */
    companion object {
        // Per-position xor key used when unpacking the string table
        private val packKey = intArrayOf(18, 59, 14, 85, 61, 101, 92)

        // 256-entry table indexed by the low byte of a packed entry's first char; decodeString
        // subtracts the looked-up value from both starting keys.
        private val substitution = intArrayOf(
            222, 154, 230, 212, 34, 35, 226, 168, 213, 181,
            121, 8, 182, 172, 15, 29, 16, 71, 37, 195,
            196, 217, 140, 203, 27, 171, 67, 192, 132, 3,
            79, 239, 88, 184, 98, 63, 134, 109, 204, 159,
            229, 163, 143, 81, 62, 78, 97, 23, 83, 70,
            202, 89, 191, 170, 186, 60, 59, 147, 234, 11,
            240, 152, 9, 68, 75, 12, 99, 126, 255, 45,
            131, 235, 56, 167, 92, 122, 10, 211, 5, 40,
            189, 252, 176, 144, 225, 53, 52, 65, 215, 21,
            130, 106, 19, 206, 194, 103, 25, 180, 236, 241,
            6, 155, 17, 57, 72, 49, 208, 161, 50, 135,
            251, 133, 145, 73, 136, 48, 205, 250, 102, 207,
            96, 190, 210, 224, 100, 158, 249, 188, 128, 105,
            175, 28, 231, 179, 0, 94, 66, 201, 218, 18,
            14, 32, 162, 120, 51, 58, 42, 129, 142, 112,
            123, 139, 82, 104, 149, 26, 43, 193, 33, 198,
            74, 107, 156, 4, 38, 24, 101, 245, 2, 13,
            84, 233, 223, 124, 242, 95, 7, 220, 77, 127,
            177, 1, 39, 125, 44, 146, 116, 64, 243, 183,
            76, 30, 248, 227, 246, 137, 254, 228, 221, 41,
            151, 138, 214, 148, 111, 119, 115, 153, 80, 157,
            237, 20, 197, 93, 160, 178, 47, 113, 54, 216,
            55, 166, 118, 169, 141, 90, 238, 209, 22, 219,
            61, 86, 185, 91, 108, 247, 69, 244, 200, 36,
            199, 164, 165, 232, 150, 85, 114, 110, 187, 173,
            31, 87, 46, 174, 117, 253
        )

        // The second unpackStrings pass starts at the index the first pass returned, so the two
        // passes fill consecutive slots of the same 38-entry table.
        private val packedStrings: Array<String?> = arrayOfNulls<String>(38).also { table ->
            val next = unpackStrings("", 8, 63, table, 0)
            unpackStrings("", 13, 9, table, next)
        }

        // Lazily filled cache, parallel to packedStrings, so each slot is decoded only once and
        // later calls return the same interned string.
        private val decodedStrings = arrayOfNulls<String>(38)

        private val idCounter = AtomicInteger()

        // Resolves a data id through the session's ConverterStorage; returns null when nothing is
        // stored under the id or the stored component is not a Window.
        fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
            return ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
        }

        // Splits length-prefixed entries out of the packed data and stores them into the table
        private fun unpackStrings(data: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
            // Each entry after the first is preceded by one char whose code is its length; the
            // first entry's length comes from firstLength instead.
            var index = start
            var pos = 0
            var length = firstLength
            while (true) {
                val chars = data.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // Chars are XORed with the mask combined with the key that cycles every 7
                    // positions, so position 8 reuses the key of position 1.
                    chars[j] = (chars[j].code xor (mask xor packKey[j % 7])).toChar()
                }
                table[index++] = String(chars).intern()
                pos += length
                // Stops once the read position reaches the end of the data, returning the next
                // free table index for a following pass.
                if (pos >= data.length) return index
                length = data[pos].code
                pos++
            }
        }

        // Cached by slot, so repeated calls with the same first and seed skip the char loop.
        private fun decodeString(first: Int, second: Int, seed: Int): String {
            // The slot comes from first, seed and a fixed constant, masked to 16 bits; the result
            // must fall inside the 38-entry tables.
            val slot = (first xor seed xor 0x4654) and 0xffff
            decodedStrings[slot]?.let { return it }
            val chars = packedStrings[slot]!!.toCharArray()
            val shift = substitution[chars[0].code and 0xff]
            // second XOR seed supplies both starting keys: its low byte for even positions and its
            // next byte for odd positions.
            val mixed = second xor seed
            var evenKey = (mixed and 0xff) - shift
            // The subtraction can go negative, so 256 is added to keep the key in the 0..255
            // range, e.g. 10 - 30 = -20 becomes 236.
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // After each decoded char the key is rotated right by 3 within 8 bits and
                    // mixed with that decoded char, so each char depends on all earlier chars at
                    // the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }

    /**
     * Lets the content provider adjust the settings before any setter or show call on this popup
     * reads them.
     */
    init {
        popupContentProvider.modifySettings(settings)
    }

    /**
     * Chooses between the two modes: with a handler, calls mostly go to AbstractPopup; without
     * one, they are only recorded in the settings.
     */
    private fun isOriginalWithReflection() = reflectionHandler != null

    override fun setAdText(s: String, alignment: Int) {
        if (!isOriginalWithReflection()) {
            settings.setAdText(s)
        } else {
            super.setAdText(s, alignment)
        }
    }

    /**
     * In reflection mode the native popup is resized too, but the size is always stored; only a
     * Lux content provider gets a resize event, and only once a model exists.
     */
    override fun setSize(size: Dimension) {
        if (isOriginalWithReflection()) {
            super.setSize(size)
        }
        settings.size = size
        if (popupContentProvider !is BeLuxPopupContentProvider) return
        // A set size such as 300x200 is sent as BeControlSizeCustom(300, 200); a null size sends
        // the default size.
        popupModel?.resize?.fire(settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize)
    }

    override fun getSize(): Dimension {
        // Falls back in order: the size stored in the settings, then the superclass size, then the
        // preferred size of the provider's initial content.
        return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
    }

    override fun isVisible(): Boolean {
        if (!isOriginalWithReflection()) {
            // Visible only after show has run and while the model is still bound.
            return isVisible && popupModel?.isBound == true
        } else {
            return super.isVisible()
        }
    }

    override fun isPersistent(): Boolean {
        return if (isOriginalWithReflection()) {
            super.isPersistent()
        } else {
            // Persistent only when neither a click outside nor another window opening cancels it;
            // if either flag is set, this returns false.
            !settings.cancelOnClickOutside && !settings.cancelOnOtherWindowOpen
        }
    }

    override fun setSpeedSearchAlwaysShown() {
        if (isOriginalWithReflection()) {
            super.setSpeedSearchAlwaysShown()
        }
        // Recorded in the settings in both modes, so the model gets the flag even when the native
        // popup also got it.
        settings.setSpeedSearchAlwaysShown(true)
    }

    override fun setSpeedSearchEmptyText(text: String?) {
        if (isOriginalWithReflection()) {
            super.setSpeedSearchEmptyText(text)
        }
        settings.setSpeedSearchEmptyText(text)
    }

    override fun setMinimumSize(size: Dimension?) {
        if (isOriginalWithReflection()) {
            super.setMinimumSize(size)
        }
        settings.setMinimumSize(size)
    }

    override fun setRequestFocus(requestFocus: Boolean) {
        if (isOriginalWithReflection()) {
            super.setRequestFocus(requestFocus)
        }
        settings.setRequestFocus(requestFocus)
    }

    /**
     * Without a handler, the runnable is stored on the content provider, and the removal handler
     * in show runs it after cancelling.
     */
    override fun setFinalRunnable(finalRunnable: Runnable?) {
        if (!isOriginalWithReflection()) {
            popupContentProvider.setFinalRunnable(finalRunnable)
        } else {
            super.setFinalRunnable(finalRunnable)
        }
    }

    override fun setCaption(title: String) {
        if (isOriginalWithReflection()) {
            super.setCaption(title)
        }
        settings.setTitle(title)
    }

    /**
     * Without a handler, a blank or missing title gives a plain CaptionPanel, and any other text
     * gives a TitlePanel with the settings' icons.
     */
    override fun getTitle(): CaptionPanel {
        if (!isOriginalWithReflection()) {
            val panel = CaptionPanel()
            val text = settings.title?.getText() ?: ""
            if (text.isEmpty()) return panel
            val captionPanel = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive)
            captionPanel.setText(text)
            return captionPanel
        } else {
            return super.getTitle()
        }
    }

    override fun isModalContext(): Boolean {
        if (!isOriginalWithReflection()) {
            return settings.isModal
        } else {
            return super.isModalContext()
        }
    }

    /**
     * In reflection mode the superclass shows the popup, and execution still goes on to record the
     * active window context and call show.
     */
    override fun showCenteredInCurrentWindow(project: Project) {
        if (isOriginalWithReflection()) {
            super.showCenteredInCurrentWindow(project)
        }
        trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))
        show(AbstractPopup.getCurrentWindow(project))
    }

    override fun showInCenterOf(aComponent: Component) {
        if (!isOriginalWithReflection()) {
            // If the component has no id in this session, positioning falls back to the
            // superclass.
            val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
                ?: return super.showInCenterOf(aComponent)
            // Centers the popup on the component by anchoring the popup's top-left corner to the
            // component's center.
            val point = BePopupRelativePoint(
                UIElementId(componentId.toString()), BeComponentAnchor.CENTER,
                BeComponentAnchor.TOP_LEFT
            )
            trySetContext(BePopupPositionComponentContext(point))
            show(aComponent)
        } else {
            super.showInCenterOf(aComponent)
        }
    }

    override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
        if (isOriginalWithReflection()) {
            super.showUnderneathOf(aComponent)
        } else {
            val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
                ?: return super.showUnderneathOf(aComponent, useAlignment)
            // Places the popup's top-left corner at the component's bottom-left corner, so the
            // popup opens directly below it.
            val point = BePopupRelativePoint(
                UIElementId(componentId.toString()), BeComponentAnchor.BOTTOM_LEFT,
                BeComponentAnchor.TOP_LEFT
            )
            trySetContext(BePopupPositionComponentContext(point))
            show(aComponent)
        }
    }

    override fun show(point: RelativePoint) {
        // In reflection mode the superclass does the whole job and returns; otherwise the block
        // yields the size used to compute the point context.
        val popupSize = if (isOriginalWithReflection()) {
            super.show(point)
            return
        } else {
            // An explicit preferred size wins over the component's current size, which may still
            // be zero before layout.
            if (content.isPreferredSizeSet) {
                content.preferredSize
            } else {
                content.size
            }
        }
        // If no point context can be derived for this session, nothing is recorded and show
        // proceeds with whatever context is already set.
        BeBackendContextProvider.getPointContext(settings.session, point, popupSize)?.let {
            trySetContext(it)
        }
        show(point.component)
    }

    override fun showInBestPositionFor(dataContext: DataContext) {
        if (!isOriginalWithReflection()) {
            val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) as Component?
            if (component == null || component == content || !component.isUnderDirectTransfer) {
                trySetContext(BePopupPositionDataContextContext())
                show(component)
            } else {
                show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext))
            }
        } else {
            super.showInBestPositionFor(dataContext)
        }
    }

    override fun showInBestPositionFor(editor: Editor) {
        if (!isOriginalWithReflection()) {
            // Returns without showing when the editor has no text control id in this session.
            val editorId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return
            val point = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
            if (point == null) {
                trySetContext(BePopupPositionEditorContext(editorId))
                show(editor.contentComponent)
            } else {
                // A stored anchor is a visual position; converting it to a logical line, column
                // and lean direction gives the anchor sent in the context.
                val logicalPosition = editor.visualToLogicalPosition(point)
                val anchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
                trySetContext(BePopupPositionEditorAnchorContext(anchor, editorId))
                show(editor.contentComponent)
            }
        } else {
            super.showInBestPositionFor(editor)
        }
    }

    override fun showInScreenCoordinates(owner: Component, point: Point) {
        if (!isOriginalWithReflection()) {
            trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
            show(owner)
        } else {
            super.showInScreenCoordinates(owner, point)
        }
    }
    override fun showInFocusCenter() {
        if (!isOriginalWithReflection()) {
            trySetContext(BePopupPositionFocusContext())
            // The owner is the component that currently has focus in the popup's project window,
            // as reported by WindowManager.
            show(WindowManager.getInstance().getFocusedComponent(project))
        } else {
            super.showInFocusCenter()
        }
    }

    /**
     * In reflection mode the superclass shows natively, and the options are still turned into a
     * context and passed to show.
     */
    override fun showImpl(showOptions: PopupShowOptionsBuilder) {
        if (isOriginalWithReflection()) {
            super.showImpl(showOptions)
        }
        showOptions.build().let {
            val componentId = ConverterStorage.getComponentId(it.owner, settings.session)
            val ownerAnchor = it.ownerAnchor
            // An anchored position needs both a known owner id and an owner anchor; otherwise the
            // absolute screen coordinates from the options are used.
            if (componentId != null && ownerAnchor != null) {
                val point = BePopupRelativePoint(
                    UIElementId(componentId.toString()), ownerAnchor.toBeComponentAnchor(),
                    it.popupAnchor.toBeComponentAnchor()
                )
                trySetContext(BePopupPositionComponentContext(point))
            } else {
                trySetContext(BePopupPositionScreenPointContext(it.screenX, it.screenY))
            }
            show(it.owner)
        }
    }

    @Suppress("CONFLICTING_OVERLOADS")
    override fun show(owner: Component) {
        // Routes the non-null override to the nullable internal overload, which holds the whole
        // show sequence.
        show(owner as Component?)
    }

    @Suppress("CONFLICTING_OVERLOADS")
    internal fun show(owner: Component?) {
        val seed = 139379254640798L.toInt()
        // Listeners hear beforeShown before the model exists, so settings they change are still
        // included.
        for (listener in settings.popupListeners) {
            listener?.beforeShown(LightweightWindowEvent(this))
        }
        // The nested lifetime bounds the model, the stored window and all subscriptions; it ends
        // only when the removal handler below terminates it.
        val lt = Lifetime.eternal.createNested()
        // The owner is set before getBeModel so that the model is built with it.
        settings.owner = owner
        popupModel = settings.getBeModel(lt, this, popupContentProvider)
        content.putClientProperty(decodeString(-1024049910 - 13873, 1024049910 + 1223, seed), true)
        // The modality is captured before registration, so protocol pumping and removal callbacks
        // run under the modality current when the popup was shown.
        val modal = ModalityState.current()
        if (!settings.session.isLocal) {
            settings.session.let { session ->
                val uiModel = BackendPopupModelHost.getInstance(session).uiModel
                // The window wrapper and close tracking are set up only for focusable popups in a
                // controller session.
                val isToUseReturnValue = settings.focusable && session.isController
                if (isToUseReturnValue) {
                    ConverterStorage.getInstance(session).storeComponent(
                        BackendPopupWindow(ComponentUtil.getWindow(owner)),
                        popupModel!!, lt
                    )
                    popupModel!!.result.advise(lt) {
                        if (it == DialogResult.CLOSE) {
                            // The window is looked up by the model's data id when one is set, else
                            // by popupId, the same key passed to getPopupWindow.
                            val id = popupModel!!.dataId.valueOrNull ?: popupId
                            getPopupWindow(id, session)?.dispose()
                        }
                    }
                }
                Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                    decodeString(-1024049910 - 13870, 1024049910 - 6068, seed) + popupId +
                        decodeString(-1024049910 - 13869, 1024049910 - 8253, seed) + session.clientId
                )
                PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lt, popupModel!!, modal)
                // Adding the model to activePopups under popupId registers it on the remote side;
                // removing it by that key triggers the handler below.
                uiModel.activePopups[popupId] = popupModel!!
                uiModel.activePopups.adviseRemoveItem(lt, popupId, modal) {
                    val hiddenSeed = 37964863035691L.toInt()
                    Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                        decodeString(1647091548, -1647104835, hiddenSeed) + popupId +
                            decodeString(1647091547, 1647089908, hiddenSeed) + session.clientId
                    )
                    // The ok flag from the settings is applied before teardown, and popupModel is
                    // cleared first so the cancel call below leaves the result unchanged.
                    setOk(settings.ok)
                    popupModel = null
                    BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
                        val markerSeed = 108887701615279L.toInt()
                        Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                            decodeString(1690711262, 1690717325, markerSeed) + session.clientId
                        )
                        // Ending the lifetime before cancel drops the result subscription and the
                        // stored window, and then the provider's final runnable runs last.
                        lt.terminate()
                        cancel()
                        popupContentProvider.finalRunnable?.run()
                    }
                }
            }
        }
        // beforeShow from the superclass runs only in a controller session.
        if (settings.session.isController) {
            beforeShow()
        }
        if (isOriginalWithReflection()) {
            reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
        }
        // loaded fires before the initial resize, so the client gets the default size right after
        // loading.
        popupModel!!.loaded.fire()
        popupModel!!.resize.fire(BeControlSizes.defaultSize)
        // The content is marked as showing and its foster parent is set to the owner, because it
        // is never placed in a native window here.
        UIUtil.markAsShowing(content, true)
        UIUtil.setFosterParent(content, owner)
        val popupWindow = SwingUtilities.getWindowAncestor(component)
        (popupWindow as? JWindow)?.rootPane?.putClientProperty(decodeString(-1024049910 - 13880, -1024049910 - 11690, seed), this)

        // Set last, so isVisible reports true only after setup has finished without throwing.
        isShown = true
        isVisible = true
    }

    private fun Dimension.toBeControlSize(): BeControlSize {
        return BeControlSizeCustom(this.width, this.height)
    }

    override fun canShow(): Boolean {
        // Without a handler, showing is always allowed; otherwise the superclass decides.
        return !isOriginalWithReflection() || super.canShow()
    }

    override fun getBestPositionFor(dataContext: DataContext): Point {
        // Without a handler, this returns the origin (0, 0), because placement is left to the
        // position context.
        return if (isOriginalWithReflection()) super.getBestPositionFor(dataContext) else Point()
    }

    override fun getContent(): JComponent {
        return if (!isOriginalWithReflection()) {
            popupContentProvider.initialContent
        } else {
            super.getContent()
        }
    }

    /**
     * The first context recorded wins; later calls are ignored, so a context set before show is
     * never replaced by the method that shows the popup.
     */
    private fun trySetContext(popupContext: BePopupPositionContext) {
        if (settings.context != null) return
        settings.context = popupContext
    }

    override fun addListener(listener: JBPopupListener) {
        // Listeners are kept both in the superclass and in the settings, because show notifies
        // beforeShown only from the settings list.
        super.addListener(listener)
        settings.popupListeners.add(listener)
    }

    override fun removeListener(listener: JBPopupListener) {
        super.removeListener(listener)
        settings.popupListeners.remove(listener)
    }

    override fun cancel(e: InputEvent?) {
        // The model's result becomes CANCEL before the popup is taken off the stacking dispatcher
        // and the superclass cancels it.
        popupModel?.result?.set(DialogResult.CANCEL)
        // The dispatcher is reached only when an application instance exists.
        if (ApplicationManager.getApplication() != null) {
            StackingPopupDispatcher.getInstance().onPopupHidden(this)
        }
        super.cancel(e)
    }

    override fun pack(width: Boolean, height: Boolean) {
        if (isOriginalWithReflection()) {
            super.pack(width, height)
        }
        // Always sends the default size, whatever the width and height flags are.
        popupModel?.resize?.fire(BeControlSizes.defaultSize)
    }

    override fun dispose() {
        if (isDisposed) return
        // CLOSE is set before cancel so the result subscription in show disposes the stored popup
        // window; cancel then replaces it with CANCEL.
        popupModel?.result?.set(DialogResult.CLOSE)
        cancel(null)

        // The flag is set only after cancel has run, so a second dispose returns at the guard.
        isDisposed = true
        UIUtil.markAsShowing(content, false)
        isShown = false
        isVisible = false
        val session = settings.session
        // Removing the entry triggers the removal handler registered in show, which ends the
        // popup's lifetime.
        if (session.isRemote) {
            BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
        }
        super.dispose()
    }

    override fun isDisposed(): Boolean {
        return if (!isOriginalWithReflection()) {
            isDisposed
        } else {
            super.isDisposed()
        }
    }

    override fun setShowHints(show: Boolean) {
    }

    /**
     * Without a handler, the popup always reports that it is not focused.
     */
    override fun isFocused(): Boolean {
        return if (!isOriginalWithReflection()) {
            false
        } else {
            super.isFocused()
        }
    }

    override fun moveToFitScreen() {
        if (isOriginalWithReflection()) {
            super.moveToFitScreen()
        }
    }

    /**
     * Without a handler, the popup always reports that it is not native.
     */
    override fun isNativePopup(): Boolean {
        return if (!isOriginalWithReflection()) {
            false
        } else {
            super.isNativePopup()
        }
    }
}
