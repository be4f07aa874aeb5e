package com.intellij.ide.banner;

import com.intellij.ide.license.ActionContext;
import com.intellij.ide.dialogs.ActionPresenter;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.license.dialog.StepKind;
import com.intellij.ide.remote.session.BannerModel;
import com.intellij.ide.remote.session.ItemOwner;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ItemListPanel extends StepPanelBase<ItemOwner> implements ItemListener {
    @NotNull
    private final Context owner;
    @NotNull
    private final DefaultListModel<ActionContext> items = new DefaultListModel<>();
    @NotNull
    private final ItemList list;
    @NotNull
    private final JPanel panel;
    @NotNull
    private final Disposable disposable;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    ItemListPanel(int keyHigh, @NotNull ItemOwner itemOwner, @NotNull ActionPresenter presenter, long keyLow,
            @NotNull Context ctx) throws IllegalAccessException {
        super((StepKind) com.jetbrains.codeWithMe.model.a.c(7001113412887224293L,
                (long) keyHigh << 32 | keyLow << 32 >>> 32).get(null),
                ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x6fcf478a22e2L, itemOwner);
        long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
        long panelKey = key ^ 0x2bbb4357c041L;
        long listKey = key ^ 0x522e92bec511L;
        long setupKey = key ^ 0x1c7a211479caL;
        long messageKey = key ^ 0x373f5f7e6b1fL;
        long scrollKey = key ^ 0x2af6488b036fL;
        int scrollKeyHigh = (int) (scrollKey >>> 32);
        long scrollKeyLow = scrollKey << 32 >>> 32;
        long subscriptionKey = key ^ 0x5f59eacf44bfL;
        try {
            // helpers and owner members are reached through the obfuscator's reflection table
            Object[] panelArgs = com.jetbrains.codeWithMe.model.a.a(panelKey);
            Method createPanel = com.jetbrains.codeWithMe.model.a.d(7004533542954153580L, key);
            JBPanel created;
            try {
                created = (JBPanel) createPanel.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.panel = created;
            this.disposable = Disposer.newDisposable();
            this.owner = ctx;
            this.list = new ItemList(this.items, presenter, listKey);
            Object[] setupArgs = com.jetbrains.codeWithMe.model.a.a(this.list, setupKey);
            Method setupList = com.jetbrains.codeWithMe.model.a.d(7004440609141094477L, key);
            try {
                setupList.invoke(null, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.list.setSelectionMode(0);
            this.list.setExpandableItemsEnabled(true);
            AccessibleContext actx = this.list.getAccessibleContext();
            Object[] messageArgs = com.jetbrains.codeWithMe.model.a.a(code(1077133260 + (char) -13018,
                    -1077264330 - -(char) -9398, (int) key), messageKey, new Object[0]);
            Method message = com.jetbrains.codeWithMe.model.a.d(7118837718612196747L, key);
            String accessibleName;
            try {
                accessibleName = (String) message.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            actx.setAccessibleName(accessibleName);
            Object[] scrollArgs = com.jetbrains.codeWithMe.model.a.a(this.list, scrollKeyHigh, scrollKeyLow);
            Method createScrollPane = com.jetbrains.codeWithMe.model.a.d(7013295607542571523L, key);
            JScrollPane scrollPane;
            try {
                scrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            scrollPane.setHorizontalScrollBarPolicy(31);
            scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
            this.panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
            GroupLayout layout = new GroupLayout(this);
            GroupLayout.SequentialGroup hSeq = layout.createSequentialGroup();
            GroupLayout.ParallelGroup vPar = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            this.setLayout(layout);
            layout.setHorizontalGroup(hSeq);
            layout.setVerticalGroup(vPar);
            hSeq.addComponent(scrollPane, -2, -2, -2).addComponent(this.panel);
            vPar.addComponent(scrollPane).addComponent(this.panel);
            this.list.getSelectionModel().addListSelectionListener(event -> {
                try {
                    long lambdaKey = 12035173677248L;
                    Object[] args = com.jetbrains.codeWithMe.model.a.a(lambdaKey ^ 0x450ad1be7da8L,
                            com.jetbrains.codeWithMe.model.a.c(8933099077038553652L, lambdaKey).get(null),
                            (ActionContext) this.list.getSelectedValue());
                    Method select = com.jetbrains.codeWithMe.model.a.d(8838510576383599882L, lambdaKey);
                    try {
                        select.invoke(itemOwner, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Object[] itemsSubscription = com.jetbrains.codeWithMe.model.a.a(
                    com.jetbrains.codeWithMe.model.a.c(6959793349686000988L, key).get(null), (Consumer<List>) values -> {
                try {
                    long lambdaKey = 102208523098909L;
                    long setItemsKey = lambdaKey ^ 0x7039ce2b26aaL;
                    int[] states = BannerUtil.getRunGC();
                    List newValues = values;
                    if (states == null && newValues == null) {
                        Object[] args = com.jetbrains.codeWithMe.model.a.d();
                        Method defaultList = com.jetbrains.codeWithMe.model.a.d(6525034143567512154L, lambdaKey);
                        try {
                            newValues = (List) defaultList.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    setItems(newValues, (int) (setItemsKey >>> 32), setItemsKey << 32 >>> 32);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, subscriptionKey);
            Method subscribeItems = com.jetbrains.codeWithMe.model.a.d(7045929165959613374L, key);
            try {
                subscribeItems.invoke(itemOwner, itemsSubscription);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] itemSubscription = com.jetbrains.codeWithMe.model.a.a(
                    com.jetbrains.codeWithMe.model.a.c(6960234722732253531L, key).get(null), (Consumer<ActionContext>) item -> {
                long lambdaKey = 36369462251601L;
                setItem(item, lambdaKey ^ 0x74bb18ec34daL);
            }, subscriptionKey);
            Method subscribeItem = com.jetbrains.codeWithMe.model.a.d(7045929165959613374L, key);
            try {
                subscribeItem.invoke(itemOwner, itemSubscription);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] modelSubscription = com.jetbrains.codeWithMe.model.a.a(
                    com.jetbrains.codeWithMe.model.a.c(6960149713393328155L, key).get(null), (Consumer<BannerModel>) model -> {
                long lambdaKey = 64021746685954L;
                setModel(lambdaKey ^ 0x7035ce90b525L, model);
            }, subscriptionKey);
            Method subscribeModel = com.jetbrains.codeWithMe.model.a.d(7045929165959613374L, key);
            try {
                subscribeModel.invoke(itemOwner, modelSubscription);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    void update(int keyHigh, long keyLow) {}

    @Override
    public void removeNotify() {
        Disposer.dispose(this.disposable);
        super.removeNotify();
    }

    @Override
    public void refresh(long key) {
        try {
            long callKey = key ^ 0xbae823dd3a6L;
            ItemOwner itemOwner = (ItemOwner) com.jetbrains.codeWithMe.model.a.c(5193043991575901019L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.a.a(callKey);
            Method refreshOwner = com.jetbrains.codeWithMe.model.a.d(5271455101823574990L, key);
            try {
                refreshOwner.invoke(itemOwner, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void setItems(@NotNull List values, int keyHigh, long keyLow) {
        try {
            long key = (long) keyHigh << 32 | keyLow << 32 >>> 32;
            long selectionKey = key ^ 0x662ee2f9de3L;
            int selectionKeyHigh = (int) (selectionKey >>> 32);
            long selectionKeyLow = selectionKey << 32 >>> 32;
            long updateKey = key ^ 0x25e41b21162L;
            int updateKeyHigh = (int) (updateKey >>> 32);
            long updateKeyLow = updateKey << 32 >>> 32;
            int[] states = BannerUtil.getRunGC();
            Object current = values;
            if (states == null) {
                ItemOwner itemOwner = (ItemOwner) com.jetbrains.codeWithMe.model.a.c(9164671911096255589L, key).get(this);
                Object[] args = com.jetbrains.codeWithMe.model.a.a(
                        com.jetbrains.codeWithMe.model.a.c(9119675417225969475L, key).get(null), selectionKeyHigh,
                        selectionKeyLow);
                Method getSelection = com.jetbrains.codeWithMe.model.a.d(9210856860660262639L, key);
                try {
                    current = getSelection.invoke(itemOwner, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ActionContext selected = (ActionContext) current;
            this.items.clear();
            this.items.addAll(values);
            Object[] updateArgs = com.jetbrains.codeWithMe.model.a.a(updateKeyHigh, updateKeyLow);
            Method updateList = com.jetbrains.codeWithMe.model.a.d(9086348382355969216L, key);
            try {
                updateList.invoke(this.list, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // keeps the previous selection while it is still listed, else selects the first item of a non-empty list
            Object emptyCheck = selected;
            boolean skipFirst;
            decide:
            {
                if (keyHigh >= 0) {
                    if (selected != null) {
                        Object[] containsArgs = com.jetbrains.codeWithMe.model.a.a(selected);
                        Method contains = com.jetbrains.codeWithMe.model.a.d(9204690612184786868L, key);
                        boolean contained;
                        try {
                            contained = (Boolean) contains.invoke(values, containsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (states != null || keyLow < 0L) {
                            skipFirst = contained;
                            break decide;
                        }
                        if (contained) {
                            this.list.setSelectedValue(selected, true);
                            if (states == null) {
                                return;
                            }
                        }
                    }
                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.a.d();
                    Method isEmpty = com.jetbrains.codeWithMe.model.a.d(8947392731747530249L, key);
                    try {
                        emptyCheck = isEmpty.invoke(values, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                skipFirst = (Boolean) emptyCheck;
            }
            if (!skipFirst) {
                this.list.setSelectedIndex(0);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void setItem(@Nullable ActionContext item, long key) {
        Object target = item;
        if (key > 0L) {
            if (target == null) {
                return;
            }
            target = this.list;
        }
        ((ItemList) target).setSelectedValue(item, true);
    }

    private void setModel(long key, @Nullable BannerModel model) {
        try {
            long rowKey = key ^ 0x7f4b5803640bL;
            this.panel.removeAll();
            int[] states = BannerUtil.getRunGC();
            GroupLayout layout = new GroupLayout(this.panel);
            this.panel.setLayout(layout);
            GroupLayout.SequentialGroup hSeq = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vSeq = layout.createSequentialGroup();
            layout.setHorizontalGroup(hSeq);
            layout.setVerticalGroup(vSeq);
            hSeq.addGap(JBUI.scale(20));
            vSeq.addGap(JBUI.scale(20));
            if (states != null) {
                return;
            }
            Object target = model;
            if (key >= 0L) {
                if (model != null) {
                    Object[] rowArgs = com.jetbrains.codeWithMe.model.a.a(model, rowKey,
                            com.jetbrains.codeWithMe.model.a.c(-5870372027585709033L, key).get(this),
                            com.jetbrains.codeWithMe.model.a.c(-5870368311623226897L, key).get(this));
                    Method createRow = com.jetbrains.codeWithMe.model.a.d(-5875770488052591868L, key);
                    BannerUtil inner;
                    try {
                        inner = (BannerUtil) createRow.invoke(null, rowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    hSeq.addComponent(inner);
                    vSeq.addComponent(inner);
                }
                vSeq.addGap(JBUI.scale(8));
                this.panel.revalidate();
                target = this.panel;
            }
            ((JPanel) target).repaint();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // decodes one entry of the string table on first use and caches it
    private static String code(int id, int seed, int salt) {
        int index = (id ^ salt ^ 0xffffef5d) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] value = encodedStrings[index].toCharArray();
            int shift;
            switch (value[0] & 0xff) {
                case 0: shift = 93; break;
                case 1: shift = 216; break;
                case 2: shift = 215; break;
                case 3: shift = 244; break;
                case 4: shift = 72; break;
                case 5: shift = 82; break;
                case 6: shift = 183; break;
                case 7: shift = 170; break;
                case 8: shift = 50; break;
                case 9: shift = 245; break;
                case 10: shift = 235; break;
                case 11: shift = 250; break;
                case 12: shift = 61; break;
                case 13: shift = 102; break;
                case 14: shift = 218; break;
                case 15: shift = 75; break;
                case 16: shift = 92; break;
                case 17: shift = 203; break;
                case 18: shift = 222; break;
                case 19: shift = 133; break;
                case 20: shift = 243; break;
                case 21: shift = 84; break;
                case 22: shift = 83; break;
                case 23: shift = 224; break;
                case 24: shift = 111; break;
                case 25: shift = 198; break;
                case 26: shift = 201; break;
                case 27: shift = 139; break;
                case 28: shift = 193; break;
                case 29: shift = 157; break;
                case 30: shift = 101; break;
                case 31: shift = 91; break;
                case 32: shift = 171; break;
                case 33: shift = 143; break;
                case 34: shift = 17; break;
                case 35: shift = 85; break;
                case 36: shift = 221; break;
                case 37: shift = 53; break;
                case 38: shift = 66; break;
                case 39: shift = 95; break;
                case 40: shift = 167; break;
                case 41: shift = 255; break;
                case 42: shift = 60; break;
                case 43: shift = 141; break;
                case 44: shift = 22; break;
                case 45: shift = 223; break;
                case 46: shift = 55; break;
                case 47: shift = 16; break;
                case 48: shift = 63; break;
                case 49: shift = 254; break;
                case 50: shift = 225; break;
                case 51: shift = 202; break;
                case 52: shift = 168; break;
                case 53: shift = 30; break;
                case 54: shift = 0; break;
                case 55: shift = 24; break;
                case 56: shift = 163; break;
                case 57: shift = 149; break;
                case 58: shift = 98; break;
                case 59: shift = 33; break;
                case 60: shift = 110; break;
                case 61: shift = 113; break;
                case 62: shift = 43; break;
                case 63: shift = 145; break;
                case 64: shift = 99; break;
                case 65: shift = 192; break;
                case 66: shift = 132; break;
                case 67: shift = 77; break;
                case 68: shift = 7; break;
                case 69: shift = 28; break;
                case 70: shift = 13; break;
                case 71: shift = 37; break;
                case 72: shift = 88; break;
                case 73: shift = 58; break;
                case 74: shift = 140; break;
                case 75: shift = 96; break;
                case 76: shift = 118; break;
                case 77: shift = 116; break;
                case 78: shift = 205; break;
                case 79: shift = 51; break;
                case 80: shift = 152; break;
                case 81: shift = 159; break;
                case 82: shift = 248; break;
                case 83: shift = 237; break;
                case 84: shift = 236; break;
                case 85: shift = 29; break;
                case 86: shift = 147; break;
                case 87: shift = 229; break;
                case 88: shift = 112; break;
                case 89: shift = 207; break;
                case 90: shift = 128; break;
                case 91: shift = 54; break;
                case 92: shift = 131; break;
                case 93: shift = 191; break;
                case 94: shift = 23; break;
                case 95: shift = 35; break;
                case 96: shift = 158; break;
                case 97: shift = 4; break;
                case 98: shift = 190; break;
                case 99: shift = 206; break;
                case 100: shift = 181; break;
                case 101: shift = 25; break;
                case 102: shift = 59; break;
                case 103: shift = 127; break;
                case 104: shift = 6; break;
                case 105: shift = 148; break;
                case 106: shift = 1; break;
                case 107: shift = 182; break;
                case 108: shift = 214; break;
                case 109: shift = 120; break;
                case 110: shift = 231; break;
                case 111: shift = 164; break;
                case 112: shift = 26; break;
                case 113: shift = 226; break;
                case 114: shift = 219; break;
                case 115: shift = 249; break;
                case 116: shift = 146; break;
                case 117: shift = 172; break;
                case 118: shift = 73; break;
                case 119: shift = 177; break;
                case 120: shift = 39; break;
                case 121: shift = 36; break;
                case 122: shift = 153; break;
                case 123: shift = 211; break;
                case 124: shift = 62; break;
                case 125: shift = 121; break;
                case 126: shift = 21; break;
                case 127: shift = 57; break;
                case 128: shift = 208; break;
                case 129: shift = 240; break;
                case 130: shift = 210; break;
                case 131: shift = 165; break;
                case 132: shift = 119; break;
                case 133: shift = 160; break;
                case 134: shift = 220; break;
                case 135: shift = 169; break;
                case 136: shift = 9; break;
                case 137: shift = 187; break;
                case 138: shift = 196; break;
                case 139: shift = 195; break;
                case 140: shift = 232; break;
                case 141: shift = 137; break;
                case 142: shift = 239; break;
                case 143: shift = 32; break;
                case 144: shift = 86; break;
                case 145: shift = 49; break;
                case 146: shift = 179; break;
                case 147: shift = 44; break;
                case 148: shift = 154; break;
                case 149: shift = 194; break;
                case 150: shift = 184; break;
                case 151: shift = 8; break;
                case 152: shift = 230; break;
                case 153: shift = 151; break;
                case 154: shift = 209; break;
                case 155: shift = 67; break;
                case 156: shift = 109; break;
                case 157: shift = 134; break;
                case 158: shift = 142; break;
                case 159: shift = 11; break;
                case 160: shift = 5; break;
                case 161: shift = 246; break;
                case 162: shift = 197; break;
                case 163: shift = 90; break;
                case 164: shift = 15; break;
                case 165: shift = 81; break;
                case 166: shift = 12; break;
                case 167: shift = 238; break;
                case 168: shift = 117; break;
                case 169: shift = 106; break;
                case 170: shift = 3; break;
                case 171: shift = 42; break;
                case 172: shift = 175; break;
                case 173: shift = 129; break;
                case 174: shift = 247; break;
                case 175: shift = 241; break;
                case 176: shift = 68; break;
                case 177: shift = 38; break;
                case 178: shift = 19; break;
                case 179: shift = 105; break;
                case 180: shift = 204; break;
                case 181: shift = 74; break;
                case 182: shift = 162; break;
                case 183: shift = 212; break;
                case 184: shift = 126; break;
                case 185: shift = 56; break;
                case 186: shift = 47; break;
                case 187: shift = 124; break;
                case 188: shift = 97; break;
                case 189: shift = 136; break;
                case 190: shift = 2; break;
                case 191: shift = 227; break;
                case 192: shift = 166; break;
                case 193: shift = 161; break;
                case 194: shift = 41; break;
                case 195: shift = 185; break;
                case 196: shift = 40; break;
                case 197: shift = 228; break;
                case 198: shift = 189; break;
                case 199: shift = 100; break;
                case 200: shift = 94; break;
                case 201: shift = 69; break;
                case 202: shift = 76; break;
                case 203: shift = 125; break;
                case 204: shift = 79; break;
                case 205: shift = 186; break;
                case 206: shift = 233; break;
                case 207: shift = 31; break;
                case 208: shift = 213; break;
                case 209: shift = 138; break;
                case 210: shift = 122; break;
                case 211: shift = 150; break;
                case 212: shift = 253; break;
                case 213: shift = 64; break;
                case 214: shift = 20; break;
                case 215: shift = 103; break;
                case 216: shift = 217; break;
                case 217: shift = 130; break;
                case 218: shift = 135; break;
                case 219: shift = 104; break;
                case 220: shift = 178; break;
                case 221: shift = 156; break;
                case 222: shift = 199; break;
                case 223: shift = 14; break;
                case 224: shift = 108; break;
                case 225: shift = 78; break;
                case 226: shift = 174; break;
                case 227: shift = 251; break;
                case 228: shift = 34; break;
                case 229: shift = 200; break;
                case 230: shift = 155; break;
                case 231: shift = 46; break;
                case 232: shift = 144; break;
                case 233: shift = 89; break;
                case 234: shift = 176; break;
                case 235: shift = 45; break;
                case 236: shift = 48; break;
                case 237: shift = 180; break;
                case 238: shift = 52; break;
                case 239: shift = 242; break;
                case 240: shift = 234; break;
                case 241: shift = 114; break;
                case 242: shift = 252; break;
                case 243: shift = 87; break;
                case 244: shift = 173; break;
                case 245: shift = 123; break;
                case 246: shift = 80; break;
                case 247: shift = 188; break;
                case 248: shift = 10; break;
                case 249: shift = 107; break;
                case 250: shift = 115; break;
                case 251: shift = 71; break;
                case 252: shift = 70; break;
                case 253: shift = 18; break;
                case 254: shift = 27; break;
                default: shift = 65; break;
            }
            int mixed = seed ^ salt;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int k = 0; k < value.length; k++) {
                if (k % 2 == 0) {
                    value[k] = (char) (value[k] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ value[k]) & 0xff;
                } else {
                    value[k] = (char) (value[k] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ value[k]) & 0xff;
                }
            }
            decodedStrings[index] = new String(value).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // builds the encoded string table read by code()
    static {
        String[] cache = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '"';
        int position = -1;
        int key = 85;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 1; break;
                    case 1: mask = 3; break;
                    case 2: mask = 55; break;
                    case 3: mask = 92; break;
                    case 4: mask = 113; break;
                    case 5: mask = 69; break;
                    default: mask = 70; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            cache[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            key = 41;
            lastPart = true;
        }
        encodedStrings = cache;
        decodedStrings = new String[9];
    }
}
