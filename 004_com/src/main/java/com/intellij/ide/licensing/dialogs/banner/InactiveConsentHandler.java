/*
 * Shows a license server entry as a banner panel whose single child is rebuilt each time the entry
 * publishes new info or action context. The view depends on the info. While the info is missing or
 * being checked, the panel shows a spinner with a cancel link. With no live assets it shows a
 * refresh prompt. With one asset it shows a product row, and with several it shows a radio list in
 * a scroll pane. Each view ends in a row with a primary action, an apply button and an import
 * link. UI text comes from a static string table that decryptString decodes lazily and caches
 * before it is passed through message.
 */
package com.intellij.ide.licensing.dialogs.banner;

import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.dialogs.BannerSeverity;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.licensing.dialogs.LicenseeInfo;
import com.intellij.ide.licensing.dialogs.session.EntryInfo;
import com.intellij.ide.remote.session.LicenseServerEntry;
import com.intellij.ide.license.LicensedAsset;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The entry field and the helpers used below (message, createPanel, createButtonsRow,
 * createApplyButton, getHorizontalInset) are not declared in this class; they come from BasePanel,
 * which is parameterised with the entry type.
 */
class InactiveConsentHandler extends BasePanel<LicenseServerEntry> {
    /**
     * Passed to every ContentBuilder and to the primary refresh button, so all rows render against
     * the same dialog context.
     */
    @NotNull
    private final Context model;
    /**
     * Filled once by the static block with 38 chunks. decryptString reads it only through its
     * computed index.
     */
    private static final String[] encodedStrings;
    /**
     * Per-index cache of decoded text. A slot stays null until decryptString first asks for it,
     * and both arrays share the same index.
     */
    private static final String[] decodedStrings;

    // Decrypts the string table; the second block uses another key and chunk length
    static {
        // Each chunk begins one past the current position, so the length char between two chunks
        // is skipped. The first chunk is 6 chars long, and each later length is read from the char
        // that follows the previous chunk.
        String[] strings = new String[38];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 6;
        int position = -1;
        int key = 121;
        boolean lastBlock = false;
        while (true) {
            String chunk = data.substring(++position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                // The mask cycles through seven values by char index and is XORed with the block
                // key. Changing either alters every chunk that follows.
                int mask = switch (index % 7) {
                    case 0 -> 17;
                    case 1 -> 56;
                    case 2 -> 126;
                    case 3 -> 19;
                    case 4 -> 60;
                    case 5 -> 20;
                    default -> 63;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes decoded chunks with equal text share one String instance.
            strings[count++] = new String(chars).intern();
            // The position now points at the next length char. If that char is still inside the
            // data, it becomes the next chunk length and the loop reads another chunk.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // There are exactly two blocks. Stopping after the second keeps count within the 38
            // slots, and a 39th chunk would overflow the array.
            if (lastBlock) {
                break;
            }
            // The second block restarts at position -1 with its own data, a first chunk length of
            // 10 and key 93.
            lastBlock = true;
            data = "";
            dataLength = "".length();
            chunkLength = 10;
            position = -1;
            key = 93;
        }
        encodedStrings = strings;
        // Sized to match encodedStrings, so any index that is valid in one array is valid in the
        // other.
        decodedStrings = new String[38];
    }

    InactiveConsentHandler(@NotNull BannerSeverity bannerSeverity,
                           @NotNull LicenseServerEntry entry,
                           @NotNull Context model) {
        // BorderLayout holds the one child that setContent swaps in.
        super(entry);
        setLayout(new BorderLayout());
        this.model = model;

        // Gives the initial border before any event arrives, so the first layout already has the
        // standard insets.
        setBorder(createEmptyBorder());
        // The callback receives the info and the action context as one pair whenever either key
        // changes. Every branch except a null asset list replaces the whole content.
        entry.subscribe(LicenseServerEntry.INFO_KEY, LicenseServerEntry.CONTEXT_KEY,
                (Consumer<Pair<EntryInfo, ActionContext>>) pair -> {
            // Reset here because createScrollContent may have switched this panel to the padded
            // border on an earlier update.
            setBorder(createEmptyBorder());

            EntryInfo entryInfo = pair.getFirst();
            ActionContext context = pair.getSecond();

            // A null info is routed to the checking view, just like an entry that is being
            // checked.
            if (entryInfo == null || entryInfo.isBeingChecked()) {
                setContent(createCheckingPanel(entryInfo));
                return;
            }

            List<LicensedAsset> liveAssets = entryInfo.getLiveAssets();
            // A null asset list returns early after the border reset, so whatever content was
            // shown before stays on screen.
            if (liveAssets == null) {
                return;
            }
            if (liveAssets.isEmpty()) {
                setContent(createEmptyListPanel());
                return;
            }
            // A single asset needs no selection, so it gets a plain row and its Try button always
            // targets that asset.
            if (liveAssets.size() == 1) {
                LicensedAsset liveAsset = liveAssets.get(0);
                setContent(createRow(liveAsset, context));
                return;
            }
            // Two or more assets reach this line and are shown as a selectable list.
            setContent(createRadioPanel(liveAssets, context));
        });
    }

    /**
     * Unscaled 8 px. It serves as the gap between radio rows and is subtracted from the horizontal
     * inset and from the 16 px gap.
     */
    private static int getEight() {
        return 8;
    }

    @NotNull
    private Border createEmptyBorder() {
        return JBUI.Borders.empty(createInsets());
    }

    @NotNull
    private JBInsets createInsets() {
        // The top inset is the scaled 16 px gap, the sides use the base horizontal inset and the
        // bottom is 0.
        return new JBInsets(JBUI.scale(getGap()), getHorizontalInset(), 0, getHorizontalInset());
    }

    @NotNull
    private Border createPaddedBorder() {
        // Narrows the sides by 8 because the scroll pane and the button row then add their own
        // scroll inset. For example, a horizontal inset of 20 gives 12 on each side.
        int inset = getHorizontalInset() - getEight();
        JBEmptyBorder border = JBUI.Borders.empty(4, inset, 8, inset);
        return border;
    }

    private static int getGap() {
        return 16;
    }

    @Override
    void onLayoutChanged() {

    }

    private void setContent(@NotNull JComponent content) {
        // removeAll keeps the panel at exactly one child. The child is added with a layout
        // constraint taken from the string table.
        removeAll();
        add(content, decryptString(-1110162900 - -22877, -1110162900 - -(char) -25291, 0x422B2B61));
        // Children are changed after the panel may already be showing, so revalidate and repaint
        // are needed for Swing to lay out and paint the new child.
        revalidate();
        repaint();
    }

    @NotNull
    private static JComponent createCheckingPanel(EntryInfo info) {
        // Lays out a label with an animated icon and a cancel link on one baseline. Trailing gaps
        // of 0 to Short.MAX_VALUE push both to the top left.
        JBPanel panel = createPanel();
        panel.setBorder(createItemBorder());
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);

        JLabel label = new JLabel(message(decryptString(-1461299430 - -1469, -1461299430 - 11240, 0x5719EC3E)));
        label.setIcon(AnimatedIcon.Default.INSTANCE);
        // The link cancels the check on the info captured when the panel was built.
        ActionLink link = createActionLink(
                message(decryptString(-1461299430 - -1466, -1461299430 - 19548, 0x5719EC3E)),
                event -> info.cancel());

        horizontal.addComponent(label).addGap(JBUI.scale(16)).addComponent(link).addGap(0, 0, Short.MAX_VALUE);
        vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label)
                .addComponent(link)).addGap(0, 0, Short.MAX_VALUE);
        return panel;
    }

    @NotNull
    private static JBEmptyBorder createItemBorder() {
        // Pads the checking row with 15 px above and 18 px below, with no sides, so the panel's
        // own border supplies the horizontal inset.
        JBEmptyBorder border = JBUI.Borders.empty(15, 0, 18, 0);
        return border;
    }

    @NotNull
    private JComponent createEmptyListPanel() {
        // Reads the info straight from the entry rather than from the event pair.
        EntryInfo info = (EntryInfo) entry.getValue(LicenseServerEntry.INFO_KEY);
        LicenseeInfo licensee = info == null ? null : info.getLicensee();
        String licenseeName = licensee == null ? null : licensee.getName();

        JLabel label = new JLabel(message(decryptString(-2106557040 - -21241, -2106557040 - -27588, 0x7D8F6062)));
        // The refresh button is primary and is registered as the default button. Clicking it asks
        // the entry to refresh, which leads to a new event and a rebuild.
        JButton refreshButton = createPrimaryButton(
                message(decryptString(-2106557040 - -21246, -2106557040 - -14688, 0x7D8F6062)), model);
        refreshButton.addActionListener(event -> entry.refresh());
        setDefaultButton(refreshButton);
        configureButton(refreshButton);

        // Button order is refresh, apply and import. The single-row and radio views replace
        // refresh with Try.
        JComponent[] items = new JComponent[3];
        items[0] = refreshButton;
        items[1] = createApplyButton();
        items[2] = createImportButton();
        return createContentPanel(label, createButtonsRow(items));
    }

    @NotNull
    private JComponent createRow(@NotNull LicensedAsset asset, @Nullable ActionContext actionContext) {
        // The product label goes first and horizontal glue takes the spare width, so the label
        // stays left aligned.
        ContentBuilder builder = createHandler(actionContext);
        JBBox box = JBBox.createHorizontalBox();

        box.add(builder.createProductLabel(asset, false));
        box.add(Box.createHorizontalGlue());

        JComponent[] items = new JComponent[3];
        // The supplier always returns this one asset, so Try activates it directly.
        items[0] = createTryButton(() -> asset);
        items[1] = createApplyButton();
        items[2] = createImportButton();

        return createContentPanel(box, createButtonsRow(items));
    }

    private ContentBuilder createHandler(@Nullable ActionContext actionContext) {
        // Builds a new ContentBuilder on each call, set with the action context, details and
        // actions. The radio view also makes it selectable.
        return new ContentBuilder(model).setAction(actionContext).withDetails().withActions();
    }

    @NotNull
    private JComponent createRadioPanel(@NotNull List<LicensedAsset> assets,
                                        @Nullable ActionContext actionContext) {
        // Each asset becomes a radio row. The rows are added to one leading-aligned horizontal
        // group and one vertical sequence.
        ContentBuilder handler = createHandler(actionContext).selectable();
        JBPanel radioPanel = createPanel();
        GroupLayout groupLayout = new GroupLayout(radioPanel);
        radioPanel.setLayout(groupLayout);

        GroupLayout.ParallelGroup group = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup line = groupLayout.createSequentialGroup();
        groupLayout.setHorizontalGroup(group);
        groupLayout.setVerticalGroup(line);

        // The ButtonGroup keeps only one radio selected. The AtomicReference holds the current
        // choice and is read by the Try supplier at click time.
        ButtonGroup buttons = new ButtonGroup();
        AtomicReference<LicensedAsset> selectedAsset = new AtomicReference<>();
        for (int i = 0; i < assets.size(); i++) {
            LicensedAsset asset = assets.get(i);
            // The 8 px gaps before and after each row put 16 px between neighbouring rows.
            line.addGap(JBUI.scale(getEight()));
            // With a selectable builder the product component is expected to be a radio button. A
            // null here throws at once instead of failing later in the ButtonGroup.
            JRadioButton button = Objects.requireNonNull(
                    handler.createProductComponent(asset, groupLayout, group, line, false));
            buttons.add(button);
            // The first asset is preselected, so the reference holds a value before any click. For
            // example, with three assets Try targets the first until the user picks another, whose
            // listener then updates the reference.
            if (i == 0) {
                button.setSelected(true);
                selectedAsset.set(asset);
            }
            button.addActionListener((e) -> selectedAsset.set(asset));

            line.addGap(JBUI.scale(getEight()));
        }

        JComponent[] items = new JComponent[3];

        items[0] = createTryButton(selectedAsset::get);
        items[1] = createApplyButton();
        items[2] = createImportButton();

        // One buttons row is used twice. createScrollContent adjusts its border, and
        // createContentPanel places it below the content.
        JComponent buttonsRow = createButtonsRow(items);

        JComponent content = createScrollContent(createScrollPane(radioPanel), buttonsRow);
        return createContentPanel(content, buttonsRow);
    }

    @NotNull
    private JComponent createScrollContent(@NotNull JScrollPane pane, @NotNull JComponent component) {
        // Places a 1 px separator above and below the scroll pane. The separators appear only
        // while the vertical scroll bar is visible.
        JBPanel panel = createPanel();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);

        JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
        JSeparator topSeparator = createSeparator(verticalScrollBar.isVisible());
        JSeparator bottomSeparator = createSeparator(verticalScrollBar.isVisible());
        int separatorHeight = JBUI.scale(1);
        // The top padding is 16 − 8 = 8 px. It is applied to the view only while scrolling.
        JBEmptyBorder viewBorder = JBUI.Borders.emptyTop(getGap() - getEight());

        // with a visible scroll bar the padding moves from this panel into the scroll pane
        setBorder(verticalScrollBar.isVisible() ? createPaddedBorder() : createEmptyBorder());
        // Without a scroll bar, the view, the pane and the buttons row all lose their extra
        // borders and this panel keeps the standard insets.
        setViewBorder(pane, verticalScrollBar.isVisible() ? viewBorder : null);
        // The pane and the buttons row get the same horizontal scroll inset so their edges stay
        // aligned.
        pane.setBorder(verticalScrollBar.isVisible() ? JBUI.Borders.empty(0, getScrollInset()) : null);
        component.setBorder(verticalScrollBar.isVisible() ? JBUI.Borders.empty(0, getScrollInset()) : null);
        // The scroll bar's visibility is read once here. This listener receives every piece whose
        // border or visibility depends on it, so the layout follows later changes in visibility.
        verticalScrollBar.addComponentListener(
                new ScrollBarVisibilityListener(this, topSeparator, bottomSeparator, pane, viewBorder, component));

        // The pane may grow to the full width, and the separators are centred above and below it.
        horizontal.addComponent(topSeparator)
                .addComponent(pane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bottomSeparator);
        // Min, preferred and max heights are all the scaled 1 px, so the separators never stretch.
        vertical.addComponent(topSeparator, separatorHeight, separatorHeight, separatorHeight)
                .addComponent(pane)
                .addComponent(bottomSeparator, separatorHeight, separatorHeight, separatorHeight);
        return panel;
    }

    private static void setViewBorder(@NotNull JScrollPane pane, @Nullable Border border) {
        // Only a JComponent view can take a border. Any other view, or a missing view, is left
        // unchanged.
        Component view = pane.getViewport().getView();
        if (!(view instanceof JComponent)) {
            return;
        }
        ((JComponent) view).setBorder(border);
    }

    @NotNull
    static JSeparator createSeparator(boolean visible) {
        // setOpaque(true) makes the themed background colour visible, because the separator is
        // filled with it.
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
        separator.setVisible(visible);
        separator.setOpaque(true);
        return separator;
    }

    @NotNull
    private static JComponent createContentPanel(@NotNull JComponent content, @NotNull JComponent buttons) {
        // Stacks the content over the buttons with a scaled 16 px gap. Both are capped at their
        // preferred height.
        JBPanel panel = createPanel();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);

        horizontal.addComponent(content).addComponent(buttons);
        vertical.addComponent(content, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(JBUI.scale(16))
                .addComponent(buttons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        // anything but a scroll pane is pushed to the top
        if (!(content instanceof JScrollPane)) {
            vertical.addGap(0, 0, Short.MAX_VALUE);
        }
        return panel;
    }

    @NotNull
    private JButton createTryButton(@NotNull Supplier<LicensedAsset> supplier) {
        // The supplier is called at click time, not when the button is built, so a radio selection
        // made later is still honoured.
        JButton button = createButton(
                message(decryptString(-1441770 - -(char) -5264, 1441770 - (char) -7213, 0x155B6B)),
                () -> entry.activate(supplier.get()));
        configureButton(button);
        return button;
    }

    @NotNull
    private JComponent createImportButton() {
        // The link asks the entry to import a license and does not rebuild anything itself.
        ActionLink link = createActionLink(
                message(decryptString(-1477552110 - 31775, 1477552110 + 25697, 0x58126B1D)),
                event -> entry.importLicense());
        return link;
    }

    private static String decryptString(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ the constant are used. The result must fall below 38,
        // or the array access throws.
        int index = (id ^ key ^ 0xffffb0e8) & 0xffff;
        // A slot is decoded once, and later calls return the cached string without touching the
        // encoded text again.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();

            // The low byte of the first encoded char picks a shift from a 256-entry table. The
            // default arm covers the last value, 255.
            int shift = switch (chars[0] & 0xff) {
                case 0 -> 237;
                case 1 -> 209;
                case 2 -> 176;
                case 3 -> 170;
                case 4 -> 46;
                case 5 -> 120;
                case 6 -> 180;
                case 7 -> 190;
                case 8 -> 100;
                case 9 -> 44;
                case 10 -> 218;
                case 11 -> 164;
                case 12 -> 99;
                case 13 -> 142;
                case 14 -> 179;
                case 15 -> 82;
                case 16 -> 9;
                case 17 -> 73;
                case 18 -> 178;
                case 19 -> 197;
                case 20 -> 163;
                case 21 -> 156;
                case 22 -> 11;
                case 23 -> 183;
                case 24 -> 182;
                case 25 -> 105;
                case 26 -> 88;
                case 27 -> 233;
                case 28 -> 187;
                case 29 -> 39;
                case 30 -> 56;
                case 31 -> 110;
                case 32 -> 185;
                case 33 -> 25;
                case 34 -> 13;
                case 35 -> 227;
                case 36 -> 205;
                case 37 -> 43;
                case 38 -> 19;
                case 39 -> 41;
                case 40 -> 14;
                case 41 -> 3;
                case 42 -> 129;
                case 43 -> 78;
                case 44 -> 246;
                case 45 -> 116;
                case 46 -> 115;
                case 47 -> 149;
                case 48 -> 153;
                case 49 -> 101;
                case 50 -> 139;
                case 51 -> 48;
                case 52 -> 171;
                case 53 -> 154;
                case 54 -> 137;
                case 55 -> 195;
                case 56 -> 133;
                case 57 -> 184;
                case 58 -> 135;
                case 59 -> 67;
                case 60 -> 119;
                case 61 -> 191;
                case 62 -> 140;
                case 63 -> 249;
                case 64 -> 76;
                case 65 -> 174;
                case 66 -> 86;
                case 67 -> 211;
                case 68 -> 96;
                case 69 -> 107;
                case 70 -> 240;
                case 71 -> 92;
                case 72 -> 255;
                case 73 -> 31;
                case 74 -> 215;
                case 75 -> 200;
                case 76 -> 102;
                case 77 -> 85;
                case 78 -> 10;
                case 79 -> 193;
                case 80 -> 232;
                case 81 -> 220;
                case 82 -> 201;
                case 83 -> 192;
                case 84 -> 222;
                case 85 -> 236;
                case 86 -> 166;
                case 87 -> 243;
                case 88 -> 219;
                case 89 -> 124;
                case 90 -> 111;
                case 91 -> 108;
                case 92 -> 143;
                case 93 -> 130;
                case 94 -> 98;
                case 95 -> 89;
                case 96 -> 128;
                case 97 -> 225;
                case 98 -> 239;
                case 99 -> 141;
                case 100 -> 175;
                case 101 -> 70;
                case 102 -> 75;
                case 103 -> 30;
                case 104 -> 49;
                case 105 -> 229;
                case 106 -> 160;
                case 107 -> 131;
                case 108 -> 157;
                case 109 -> 83;
                case 110 -> 52;
                case 111 -> 241;
                case 112 -> 158;
                case 113 -> 248;
                case 114 -> 109;
                case 115 -> 40;
                case 116 -> 251;
                case 117 -> 42;
                case 118 -> 62;
                case 119 -> 8;
                case 120 -> 1;
                case 121 -> 24;
                case 122 -> 33;
                case 123 -> 198;
                case 124 -> 181;
                case 125 -> 122;
                case 126 -> 60;
                case 127 -> 95;
                case 128 -> 242;
                case 129 -> 186;
                case 130 -> 152;
                case 131 -> 127;
                case 132 -> 138;
                case 133 -> 61;
                case 134 -> 161;
                case 135 -> 134;
                case 136 -> 57;
                case 137 -> 113;
                case 138 -> 45;
                case 139 -> 63;
                case 140 -> 51;
                case 141 -> 252;
                case 142 -> 202;
                case 143 -> 84;
                case 144 -> 104;
                case 145 -> 208;
                case 146 -> 194;
                case 147 -> 20;
                case 148 -> 146;
                case 149 -> 47;
                case 150 -> 145;
                case 151 -> 50;
                case 152 -> 54;
                case 153 -> 177;
                case 154 -> 94;
                case 155 -> 155;
                case 156 -> 7;
                case 157 -> 207;
                case 158 -> 204;
                case 159 -> 4;
                case 160 -> 223;
                case 161 -> 212;
                case 162 -> 221;
                case 163 -> 53;
                case 164 -> 93;
                case 165 -> 118;
                case 166 -> 12;
                case 167 -> 17;
                case 168 -> 228;
                case 169 -> 167;
                case 170 -> 210;
                case 171 -> 26;
                case 172 -> 65;
                case 173 -> 254;
                case 174 -> 114;
                case 175 -> 216;
                case 176 -> 37;
                case 177 -> 103;
                case 178 -> 2;
                case 179 -> 58;
                case 180 -> 69;
                case 181 -> 15;
                case 182 -> 144;
                case 183 -> 214;
                case 184 -> 165;
                case 185 -> 169;
                case 186 -> 18;
                case 187 -> 74;
                case 188 -> 106;
                case 189 -> 59;
                case 190 -> 245;
                case 191 -> 21;
                case 192 -> 27;
                case 193 -> 23;
                case 194 -> 126;
                case 195 -> 224;
                case 196 -> 189;
                case 197 -> 55;
                case 198 -> 172;
                case 199 -> 231;
                case 200 -> 79;
                case 201 -> 188;
                case 202 -> 196;
                case 203 -> 68;
                case 204 -> 234;
                case 205 -> 16;
                case 206 -> 226;
                case 207 -> 77;
                case 208 -> 91;
                case 209 -> 199;
                case 210 -> 235;
                case 211 -> 71;
                case 212 -> 72;
                case 213 -> 206;
                case 214 -> 150;
                case 215 -> 0;
                case 216 -> 97;
                case 217 -> 28;
                case 218 -> 81;
                case 219 -> 147;
                case 220 -> 123;
                case 221 -> 80;
                case 222 -> 250;
                case 223 -> 148;
                case 224 -> 151;
                case 225 -> 247;
                case 226 -> 230;
                case 227 -> 22;
                case 228 -> 125;
                case 229 -> 6;
                case 230 -> 66;
                case 231 -> 253;
                case 232 -> 112;
                case 233 -> 136;
                case 234 -> 5;
                case 235 -> 90;
                case 236 -> 168;
                case 237 -> 238;
                case 238 -> 35;
                case 239 -> 132;
                case 240 -> 217;
                case 241 -> 117;
                case 242 -> 121;
                case 243 -> 159;
                case 244 -> 32;
                case 245 -> 64;
                case 246 -> 87;
                case 247 -> 173;
                case 248 -> 34;
                case 249 -> 36;
                case 250 -> 38;
                case 251 -> 162;
                case 252 -> 213;
                case 253 -> 29;
                case 254 -> 203;
                default -> 244;
            };

            // The even key comes from the low byte of seed ^ key and the odd key from the next
            // byte, each minus the shift. For example, a low byte of 16 with a shift of 20 gives
            // -4, which wraps to 252.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions each use a rolling key fed by the decrypted char
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Each key rotates right by 3 within 8 bits and is then XORed with the decoded
                    // char. For example, a key of 1 rotates to 32. Because each key depends on
                    // earlier output, decoding must run in order from the first char.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Caches the interned result, so every later call for this index returns the same
            // instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}
