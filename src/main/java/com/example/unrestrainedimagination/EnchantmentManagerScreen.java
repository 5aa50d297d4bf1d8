/*
 * Client screen for choosing which enchantments an item should carry and at what levels, then
 * sending that choice to the server. The constructor builds one EnchantmentOption per enchantment
 * already on the stack, preselected, and one per registered enchantment that can be applied; the
 * layout method places the panel and the select-all, save and cancel buttons. The draw method
 * renders the visible slice of the list and records which button is hovered, and the click handler
 * reads that record, so a click acts on what the last frame showed. Level editing uses a small
 * digit buffer that the key handler fills and finishEditing commits, while hasChanges decides
 * whether cancelling asks for confirmation.
 */
package com.example.unrestrainedimagination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnchantmentManagerScreen extends Screen {
    private static final Logger LOGGER = LoggerFactory.getLogger(EnchantmentManagerScreen.class);
    /**
     * The screen never writes enchantments onto this stack itself; changes leave only through the
     * packet built in applyEnchantments.
     */
    private final ItemStack itemStack;
    /**
     * Row indices in the draw and click handlers index this list, so its order after loading fixes
     * what each row shows.
     */
    private final List<EnchantmentOption> enchantmentOptions = new ArrayList<>();
    /**
     * Index of the first visible row; the scroll handler keeps it between 0 and size minus
     * VISIBLE_ITEMS.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 28;
    private static final int VISIBLE_ITEMS = 9;
    private static final int LIST_WIDTH = 450;

    // 编辑状态
    private EnchantmentOption editingOption = null;
    /**
     * Holds at most three digits; editCursor is the insertion point and moves only on typing and
     * backspace, so it stays at the end of the buffer.
     */
    private String editBuffer = "";
    private int editCursor = 0;

    /**
     * Set by any selection, level or select-all action, even one that leaves values unchanged, and
     * cleared only on save.
     */
    private boolean hasChanges = false;
    /**
     * Sent with the update request; String.valueOf turns a missing key into the text "null".
     */
    private final String expectedItemId;
    /**
     * Bounds come from the layout method, hovered is refreshed on every draw, and label stays
     * mutable so the select-all button can switch text.
     */
    private static class CustomButton {
        int x, y, w, h;
        String label;
        final Runnable action;
        boolean hovered;

        CustomButton(String label, Runnable action) {
            this.label = label;
            this.action = action;
        }

        void setBounds(int x, int y, int w, int h) {
            this.x = x; this.y = y; this.w = w; this.h = h;
        }
    }

    private final List<CustomButton> customButtons = new ArrayList<>();
    private CustomButton selectAllBtn;
    /**
     * Written during drawing and read by the click handler on the next click.
     */
    private CustomButton hoveredButton;

    // 动画
    private long openTime;

    // 状态提示
    private String hoveredTooltip = null;

    // 面板布局
    private int panelX, panelY, panelW, panelH;
    private int listLeft, listTop;

    // 全选状态
    private int selectAllState = 0; // 0 = 可以全选, 1 = 可以取消全选

    /**
     * Options are loaded once here; later layouts do not reload them, so selections survive a
     * resize.
     */
    public EnchantmentManagerScreen(ItemStack itemStack) {
        super(Component.m_237113_("附魔管理器"));
        this.itemStack = itemStack.m_41777_();
        this.expectedItemId = String.valueOf(ForgeRegistries.ITEMS.getKey(itemStack.m_41720_()));
        this.openTime = System.currentTimeMillis();
        loadEnchantments();
    }

    private void loadEnchantments() {
        enchantmentOptions.clear();

        // 已有附魔
        Map<Enchantment, Integer> existingEnchants = EnchantmentHelper.m_44831_(itemStack);
        for (Map.Entry<Enchantment, Integer> entry : existingEnchants.entrySet()) {
            Enchantment enchant = entry.getKey();
            // Curses already on the item get no row; the others keep their existing level and are
            // labelled NATIVE without calling check.
            if (enchant != null && !enchant.m_6589_()) {
                enchantmentOptions.add(new EnchantmentOption(enchant, entry.getValue(), EnchantmentCompatibility.Level.NATIVE));
            }
        }

        // 可添加的兼容附魔 — 包括 EXTENDED 级别
        for (Enchantment enchant : ForgeRegistries.ENCHANTMENTS.getValues()) {
            // Skips enchantments already listed, so each one appears only once.
            if (enchant == null || existingEnchants.containsKey(enchant)) continue;
            if (!EnchantmentCompatibility.canApply(enchant, itemStack)) continue;

            // Only NATIVE or EXTENDED results reach this point.
            EnchantmentCompatibility.Level level = EnchantmentCompatibility.check(enchant, itemStack);
            enchantmentOptions.add(new EnchantmentOption(enchant, level));
        }

        // Runs only at load, when only the existing enchantments are selected, so they stay on top
        // and later toggles do not reorder the list.
        enchantmentOptions.sort((a, b) -> {
            // 已选中的置顶
            if (a.isSelected() && !b.isSelected()) return -1;
            if (!a.isSelected() && b.isSelected()) return 1;
            // NATIVE > EXTENDED > INCOMPATIBLE
            int comp = a.getCompatibilityLevel().compareTo(b.getCompatibilityLevel());
            if (comp != 0) return comp;
            // 按名称排序
            return a.getDisplayName().getString().compareTo(b.getDisplayName().getString());
        });
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_();
        this.openTime = System.currentTimeMillis();

        panelW = 482;
        // With panelY 15 this leaves a 15-pixel margin above and below the panel.
        panelH = this.f_96544_ - 30;
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = 15;

        listLeft = panelX + 16;
        listTop = panelY + 65;

        // Cleared first so a repeated layout does not add a second set of buttons.
        customButtons.clear();

        int btnW = 80;
        int btnH = 20;
        int bottomY = panelY + panelH - 28;

        // 全选：最左侧
        selectAllBtn = new CustomButton("全选", this::onSelectAll);
        customButtons.add(selectAllBtn);

        // 保存、取消
        customButtons.add(new CustomButton("保存", this::onSave));
        customButtons.add(new CustomButton("取消", this::onCancel));

        // 80×2 + 95 + 15 = 270; e.g. with panelX 100 the group starts at 100 + (482-270)/2 = 206.
        int totalBtnW = btnW * 2 + (btnW + 15) + 15;
        int btnStartX = panelX + (panelW - totalBtnW) / 2;
        selectAllBtn.setBounds(btnStartX, bottomY, btnW + 10, btnH);
        // Indices 1 and 2 rely on save being added before cancel; save sits 105 pixels right of
        // the start and cancel 195.
        customButtons.get(1).setBounds(btnStartX + btnW + 25, bottomY, btnW, btnH);
        customButtons.get(2).setBounds(btnStartX + btnW * 2 + 35, bottomY, btnW, btnH);

        // Syncs the label with the current selections, since the list may already be fully
        // selected.
        updateSelectAllLabel();
    }

    private String getSelectAllLabel() {
        return selectAllState == 0 ? "全选" : "取消全选";
    }

    /**
     * allMatch is true on an empty list, so with no options the button offers to deselect all.
     */
    private void updateSelectAllLabel() {
        boolean allSelected = enchantmentOptions.stream().allMatch(EnchantmentOption::isSelected);
        selectAllState = allSelected ? 1 : 0;
        if (selectAllBtn != null) {
            selectAllBtn.label = getSelectAllLabel();
        }
    }

    /**
     * Applies one value to every row, based on the label state shown before the click.
     */
    private void onSelectAll() {
        boolean selectAll = selectAllState == 0;
        for (EnchantmentOption option : enchantmentOptions) {
            option.setSelected(selectAll);
        }
        hasChanges = true;
        updateSelectAllLabel();
    }

    private void onSave() {
        // The request is sent before closing, and hasChanges is cleared so no later check treats
        // the screen as dirty.
        applyEnchantments();
        hasChanges = false;
        this.m_7379_();
    }

    private void onCancel() {
        if (hasChanges) {
            Minecraft.m_91087_().m_91152_(new ConfirmScreen(
                    confirmed -> {
                        if (confirmed) {
                            this.m_7379_();
                        } else {
                            // Choosing not to discard shows this same instance again, so pending
                            // edits are kept.
                            Minecraft.m_91087_().m_91152_(this);
                        }
                    },
                    Component.m_237113_("放弃修改？"),
                    Component.m_237113_("你有未保存的修改，确定要放弃吗？")
            ));
        } else {
            this.m_7379_();
        }
    }

    private void applyEnchantments() {
        // Holds only selected rows, keyed by registry id text; a duplicate id would keep the last
        // row's level.
        Map<String, Integer> newEnchants = new HashMap<>();
        for (EnchantmentOption option : enchantmentOptions) {
            if (option.isSelected()) {
                String enchantId = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(option.getEnchantment()));
                newEnchants.put(enchantId, option.getCurrentLevel());
            }
        }
        // Nothing is sent when this client field is null, yet onSave still closes the screen.
        if (Minecraft.m_91087_().f_91074_ != null) {
            UnrestrainedImaginationMod.NETWORK.sendToServer(
                    new UpdateEnchantmentsRequestPacket(expectedItemId, newEnchants));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Alpha factor taken from openTime and applied to most colours below.
        float fadeIn = UIRenderer.getFadeIn(openTime);

        // ── 面板背景 ──
        UIRenderer.drawGlassPanel(guiGraphics, panelX, panelY, panelW, panelH, fadeIn);

        // ── 标题 ──
        String titleStr = "附魔管理器";
        int titleW = f_96547_.m_92895_(titleStr);
        UIRenderer.drawGlowingTitle(guiGraphics, f_96547_, titleStr, panelX + (panelW - titleW) / 2, panelY + 8);

        // ── 状态提示 ──
        String hint = "点击选择 | 点击等级编辑 | Shift+点击设为满级";
        int hintColor = UIRenderer.applyAlpha(UIRenderer.TEXT_SECONDARY, fadeIn);
        guiGraphics.m_280488_(f_96547_, hint, panelX + (panelW - f_96547_.m_92895_(hint)) / 2, panelY + 28, hintColor);

        UIRenderer.drawSeparator(guiGraphics, panelX + 8, panelY + 42, panelW - 16);

        // ── 附魔列表面板 ──
        int listH = VISIBLE_ITEMS * ITEM_HEIGHT; // 252
        int listBgColor = UIRenderer.applyAlpha(0xCC080C16, fadeIn);
        guiGraphics.m_280509_(listLeft, listTop, listLeft + LIST_WIDTH, listTop + listH, listBgColor);
        guiGraphics.m_280509_(listLeft, listTop, listLeft + LIST_WIDTH, listTop + 1,
                UIRenderer.applyAlpha(UIRenderer.BORDER, fadeIn));
        guiGraphics.m_280509_(listLeft, listTop + listH - 1, listLeft + LIST_WIDTH, listTop + listH,
                UIRenderer.applyAlpha(UIRenderer.BORDER, fadeIn));

        if (!enchantmentOptions.isEmpty()) {
            hoveredTooltip = null;

            // With 12 options and offset 3 this draws 9 rows, indices 3 to 11.
            int renderCount = Math.min(VISIBLE_ITEMS, enchantmentOptions.size() - scrollOffset);
            for (int i = 0; i < renderCount; i++) {
                int index = scrollOffset + i;
                if (index >= enchantmentOptions.size()) break;

                EnchantmentOption option = enchantmentOptions.get(index);
                int y = listTop + i * ITEM_HEIGHT;
                // Both edges are inclusive, so the boundary pixel between two rows counts as
                // hovering both.
                boolean isHovered = mouseX >= listLeft && mouseX <= listLeft + LIST_WIDTH
                        && mouseY >= y && mouseY <= y + ITEM_HEIGHT;

                // 附魔名称 + 等级
                String name = option.getDisplayName().getString();
                UIRenderer.drawEnchantmentRow(guiGraphics, f_96547_,
                        name, option.getCurrentLevel(), option.getMaxLevel(),
                        option.isSelected(),
                        listLeft, y, LIST_WIDTH, isHovered);

                // 编辑状态
                if (editingOption == option) {
                    // Same offset as the click handler's edit area; the two must stay in step.
                    int levelX = listLeft + LIST_WIDTH - 75;
                    guiGraphics.m_280509_(levelX - 2, y + 7, levelX + 42, y + 20, 0xFF000000);
                    // An empty buffer shows "0", though committing it gives level 1.
                    String displayText = editBuffer.isEmpty() ? "0" : editBuffer;
                    // The underscore cursor blinks, toggling every 500 ms.
                    guiGraphics.m_280056_(f_96547_, displayText + (System.currentTimeMillis() / 500 % 2 == 0 ? "_" : ""),
                            levelX, y + 9, 0xFFFF00, true);
                    guiGraphics.m_280509_(levelX - 1, y + 20, levelX + 41, y + 21, 0xFFFF00);
                }

                // Tooltip
                if (isHovered && option.getCompatibilityLevel() != EnchantmentCompatibility.Level.NATIVE && !option.isSelected()) {
                    // Shows the enum name, e.g. "EXTENDED", and only for unselected non-native
                    // rows.
                    hoveredTooltip = option.getCompatibilityLevel().name();
                }
            }

            // 滚动条
            UIRenderer.drawCustomScrollbar(guiGraphics, listLeft + LIST_WIDTH + 2,
                    listTop, listH, scrollOffset, enchantmentOptions.size(), VISIBLE_ITEMS);
        } else {
            String emptyText = "没有可应用的附魔";
            guiGraphics.m_280488_(f_96547_, emptyText,
                    panelX + (panelW - f_96547_.m_92895_(emptyText)) / 2,
                    listTop + listH / 2 - 4, UIRenderer.DANGER);
        }

        // ── 自定义霓虹按钮 ──
        hoveredButton = null;
        // Every hover flag is set before any button is drawn; if bounds overlapped, the last match
        // would win.
        for (CustomButton btn : customButtons) {
            btn.hovered = mouseX >= btn.x && mouseX <= btn.x + btn.w && mouseY >= btn.y && mouseY <= btn.y + btn.h;
            if (btn.hovered) hoveredButton = btn;
        }

        for (CustomButton btn : customButtons) {
            // The cancel button is found by its label text, so renaming it loses the danger
            // styling.
            if (btn.label.equals("取消")) {
                UIRenderer.drawNeonButtonDanger(guiGraphics, f_96547_, btn.label, btn.x, btn.y, btn.w, btn.h, btn.hovered, partialTicks);
            } else {
                UIRenderer.drawNeonButton(guiGraphics, f_96547_, btn.label, btn.x, btn.y, btn.w, btn.h, btn.hovered, partialTicks);
            }
        }

        // ── Tooltip ──
        if (hoveredTooltip != null) {
            guiGraphics.m_280677_(f_96547_, List.of(Component.m_237113_(hoveredTooltip)),
                    Optional.empty(), mouseX, mouseY);
        }

        // Base-class drawing runs after the custom panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button (0) is handled here; other buttons go straight to the base class.
        if (button == 0) {
            // 检查自定义按钮
            if (hoveredButton != null) {
                // A pending level edit is committed before the button runs, so save sends the
                // edited level.
                finishEditing();
                hoveredButton.action.run();
                return true;
            }

            // 列表区域点击
            if (mouseX >= listLeft && mouseX <= listLeft + LIST_WIDTH
                    && mouseY >= listTop && mouseY <= listTop + VISIBLE_ITEMS * ITEM_HEIGHT) {
                // E.g. a click 60 pixels below listTop is row 60/28 = 2, which with offset 3 is
                // index 5.
                int index = scrollOffset + (int) ((mouseY - listTop) / ITEM_HEIGHT);
                if (index >= 0 && index < enchantmentOptions.size()) {
                    EnchantmentOption option = enchantmentOptions.get(index);
                    boolean isShiftDown = m_96638_();
                    int levelX = listLeft + LIST_WIDTH - 75;

                    // 点击等级区域 → 编辑
                    if (option.isSelected() && !isShiftDown
                            && mouseX >= levelX && mouseX <= levelX + 40
                            && mouseY >= listTop + (index - scrollOffset) * ITEM_HEIGHT + 7
                            && mouseY <= listTop + (index - scrollOffset) * ITEM_HEIGHT + 20) {
                        editingOption = option;
                        // Editing starts from an empty buffer, not from the current level.
                        editBuffer = "";
                        editCursor = 0;
                        return true;
                    }

                    // Shift+点击 → 设为满级
                    if (isShiftDown && option.isSelected()) {
                        option.setCurrentLevel(option.getMaxLevel());
                        hasChanges = true;
                        return true;
                    }

                    // 点击 → 切换选中
                    option.toggleSelected();
                    hasChanges = true;
                    updateSelectAllLabel();
                    return true;
                }
            } else if (editingOption != null) {
                finishEditing();
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scrolling is blocked while a level is being edited.
        if (editingOption != null) return false;

        // E.g. with 15 options the offset moves between 0 and 6; positive delta scrolls toward the
        // top.
        if (enchantmentOptions.size() > VISIBLE_ITEMS) {
            if (delta > 0) {
                scrollOffset = Math.max(scrollOffset - 1, 0);
            } else {
                scrollOffset = Math.min(scrollOffset + 1,
                        enchantmentOptions.size() - VISIBLE_ITEMS);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (editingOption != null) {
            // Escape cancels the edit without applying it and is consumed, so it does not also
            // close the screen.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                editingOption = null;
                editBuffer = "";
                editCursor = 0;
                return true;
            }
            // Only the main Enter key commits; other keys that are not handled here go to the base
            // class.
            if (keyCode == GLFW.GLFW_KEY_ENTER) {
                finishEditing();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (!editBuffer.isEmpty() && editCursor > 0) {
                    // Removes the character before the cursor.
                    editBuffer = editBuffer.substring(0, editCursor - 1) + (editCursor < editBuffer.length() ? editBuffer.substring(editCursor) : "");
                    editCursor--;
                }
                return true;
            }
            // Only the top-row digit keys count; once three digits are entered, further digits are
            // swallowed.
            if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9) {
                char c = (char) ('0' + (keyCode - GLFW.GLFW_KEY_0));
                if (editBuffer.length() < 3) {
                    editBuffer = editBuffer.substring(0, editCursor) + c + (editCursor < editBuffer.length() ? editBuffer.substring(editCursor) : "");
                    editCursor++;
                }
                return true;
            }
        }
        // Reached for every key when no edit is active, so Escape then behaves as in the base
        // class.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void finishEditing() {
        if (editingOption != null) {
            try {
                // An empty buffer means level 1; the clamp turns "000" into 1 and "999" with a
                // maximum of 5 into 5.
                int level = editBuffer.isEmpty() ? 1 : Integer.parseInt(editBuffer);
                level = Math.max(1, Math.min(level, editingOption.getMaxLevel()));
                editingOption.setCurrentLevel(level);
                hasChanges = true;
            } catch (NumberFormatException e) {
                LOGGER.warn("无效的等级输入：{}", editBuffer);
            }
            // The edit state is cleared whether or not parsing succeeded.
            editingOption = null;
            editBuffer = "";
            editCursor = 0;
        }
    }
}
