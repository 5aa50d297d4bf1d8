/*
 * Shows a trash screen with a scrollable 9×4 grid that draws the static trashItems list, above a
 * 4×9 view of the player's inventory list f_35974_. A click on an inventory slot, when m_96638_
 * returns true, adds a copy of that stack to trashItems and sends MoveToTrashPacket with the slot
 * index and count. Closing sends ReturnTrashItemsPacket with whatever is left and empties the
 * list. m_7856_ computes the layout fields that the render, click and scroll methods all read.
 * Rendering also stores maxScroll and clearBtnHovered, which the scroll and click handlers use
 * afterwards.
 */
package com.example.unrestrainedimagination;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * 垃圾桶 GUI - 现代简洁风格
 * Glassmorphism + 蓝色点缀
 */
public class TrashBinScreen extends Screen {

    private static final int SLOT_SIZE = 18;
    private static final int GRID_GAP = 2;
    private static final int COLS = 9;
    private static final int TRASH_ROWS = 4;

    /**
     * Static, so every TrashBinScreen instance shares one list; it holds copies of the stacks,
     * never the inventory's own stack objects.
     */
    private static final List<ItemStack> trashItems = new ArrayList<>();
    private int scrollOffset = 0;
    private int maxScroll = 0;
    private long openTime;

    // Layout
    private int panelX, panelY, panelW, panelH;
    private int trashLeft, trashTop, trashWidth, trashHeight;
    private int invLeft, invTop;
    /**
     * Only the button's size is fixed here; its position depends on invTop and is set in m_7856_.
     */
    private int clearBtnX, clearBtnY, clearBtnW = 120, clearBtnH = 24;
    private boolean clearBtnHovered = false;

    public TrashBinScreen() {
        super(Component.m_237113_("垃圾桶"));
        this.openTime = System.currentTimeMillis();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Resetting openTime here restarts the 200 ms fade that getFadeIn measures from this
        // timestamp.
        this.openTime = System.currentTimeMillis();

        panelW = 480;
        // With panelY at 20, this leaves a 20 px margin above and below the panel.
        panelH = this.f_96544_ - 40;
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = 20;

        // One cell is SLOT_SIZE + GRID_GAP = 20 px, so the grid is 180×80. The last column ends at
        // 8·20+18 = 178, leaving a 2 px trailing gap inside the border.
        trashWidth = COLS * 20;
        trashHeight = TRASH_ROWS * 20;
        // Centres the grid in the panel: with panelW 480, (480−180)/2 = 150 px from panelX.
        trashLeft = panelX + (panelW - trashWidth) / 2;
        trashTop = panelY + 70;

        int invRows = 4;
        int invHeight = invRows * 20;
        invLeft = panelX + (panelW - trashWidth) / 2;
        // Anchors the 80 px inventory block 30 px above the panel's bottom edge, so it moves with
        // the panel height.
        invTop = panelY + panelH - invHeight - 30;

        clearBtnX = panelX + panelW - clearBtnW - 16;
        // Places the button right-aligned 16 px inside the panel, with a 6 px gap above the
        // inventory block.
        clearBtnY = invTop - clearBtnH - 6;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        float fadeIn = UIRenderer.getFadeIn(openTime);

        // --- 面板 ---
        UIRenderer.drawGlassPanel(guiGraphics, panelX, panelY, panelW, panelH, fadeIn);

        // --- 标题 ---
        String title = "🗑 垃圾桶";
        int titleW = this.f_96547_.m_92895_(title);
        UIRenderer.drawGlowingTitle(guiGraphics, this.f_96547_, title, (this.f_96543_ - titleW) / 2, panelY + 18);

        // --- 分隔线 ---
        UIRenderer.drawSeparator(guiGraphics, panelX + 16, panelY + 52, panelW - 32);

        // --- 垃圾桶区域标签 ---
        String trashLabel = "垃圾桶区域 (Shift+点击背包物品移入)";
        int trashLabelW = this.f_96547_.m_92895_(trashLabel);
        guiGraphics.m_280488_(this.f_96547_, trashLabel, (this.f_96543_ - trashLabelW) / 2, trashTop - 14,
                UIRenderer.applyAlpha(UIRenderer.TEXT_SECONDARY, fadeIn));

        // 垃圾桶区域边框
        int trashBorderColor = UIRenderer.applyAlpha(UIRenderer.DANGER_BORDER, fadeIn);
        guiGraphics.m_280509_(trashLeft - 1, trashTop - 1,
                trashLeft + trashWidth + 1, trashTop + trashHeight + 1, trashBorderColor);

        // --- 垃圾桶网格 ---
        renderTrashGrid(guiGraphics, mouseX, mouseY, partialTicks);

        // --- 玩家背包 ---
        renderPlayerInventory(guiGraphics, mouseX, mouseY, fadeIn);

        // --- 清除全部按钮 ---
        renderClearButton(guiGraphics, mouseX, mouseY);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void renderTrashGrid(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Rounds up to whole rows, with at least one row when the list is empty. Example: 10 items
        // → ceil(10/9) = 2 rows, maxScroll = max(0, 2−4) = 0. 40 items → 5 rows, maxScroll = 1.
        int totalRows = Math.max(1, (int) Math.ceil((double) trashItems.size() / COLS));
        maxScroll = Math.max(0, totalRows - TRASH_ROWS);

        for (int row = 0; row < TRASH_ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                // scrollOffset counts rows, not items. With scrollOffset 1, row 0 and col 3, the
                // index is (1+0)·9+3 = 12.
                int index = (scrollOffset + row) * COLS + col;
                int slotX = trashLeft + col * (SLOT_SIZE + GRID_GAP);
                int slotY = trashTop + row * (SLOT_SIZE + GRID_GAP);

                // The bounds are inclusive, so a point at slotX+18 still hovers this slot; the 2
                // px gap keeps neighbouring slots from both matching.
                boolean hovered = mouseX >= slotX && mouseX <= slotX + SLOT_SIZE
                        && mouseY >= slotY && mouseY <= slotY + SLOT_SIZE;

                // 槽位背景
                int slotBg = UIRenderer.BG_ITEM;
                if (hovered) slotBg = UIRenderer.BG_BUTTON_HOVER;
                guiGraphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, slotBg);

                // 边框
                guiGraphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + 1, UIRenderer.BORDER);
                guiGraphics.m_280509_(slotX, slotY + SLOT_SIZE - 1, slotX + SLOT_SIZE, slotY + SLOT_SIZE, UIRenderer.BORDER);
                guiGraphics.m_280509_(slotX, slotY, slotX + 1, slotY + SLOT_SIZE, UIRenderer.BORDER);
                guiGraphics.m_280509_(slotX + SLOT_SIZE - 1, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, UIRenderer.BORDER);

                // 物品
                if (index >= 0 && index < trashItems.size()) {
                    ItemStack stack = trashItems.get(index);
                    if (!stack.m_41619_()) {
                        guiGraphics.m_280480_(stack, slotX + 1, slotY + 1);
                        guiGraphics.m_280370_(this.f_96547_, stack, slotX + 1, slotY + 1);
                    }
                }
            }
        }

        // 自定义滚动条
        if (maxScroll > 0) {
            int scrollbarX = trashLeft + trashWidth + 4;
            // Rows are passed as the item counts. drawCustomScrollbar returns early when totalRows
            // ≤ TRASH_ROWS, which is the same case as maxScroll == 0.
            UIRenderer.drawCustomScrollbar(guiGraphics, scrollbarX, trashTop, trashHeight,
                    scrollOffset, totalRows, TRASH_ROWS);
        }
    }

    private void renderPlayerInventory(GuiGraphics guiGraphics, int mouseX, int mouseY, float fadeIn) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a player the whole inventory section, label included, is skipped.
        if (mc.f_91074_ == null) return;

        // 标签
        String invLabel = "📦 玩家背包 (Shift+点击移入垃圾桶)";
        int invLabelW = this.f_96547_.m_92895_(invLabel);
        guiGraphics.m_280488_(this.f_96547_, invLabel, (this.f_96543_ - invLabelW) / 2, invTop - 14,
                UIRenderer.applyAlpha(UIRenderer.TEXT_SECONDARY, fadeIn));

        // 背景框
        int borderColor = UIRenderer.applyAlpha(UIRenderer.BORDER, fadeIn);
        int slotsW = COLS * (SLOT_SIZE + GRID_GAP);
        int slotsH = 4 * (SLOT_SIZE + GRID_GAP);
        guiGraphics.m_280509_(invLeft - 1, invTop - 1,
                invLeft + slotsW + 1, invTop + slotsH + 1, borderColor);

        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < COLS; col++) {
                // Maps rows top to bottom onto list indices 0–35. Row 3 (indices 27–35) gets
                // BG_SELECTED below.
                int slotIndex = row * COLS + col;
                int slotX = invLeft + col * (SLOT_SIZE + GRID_GAP);
                int slotY = invTop + row * (SLOT_SIZE + GRID_GAP);

                boolean hovered = mouseX >= slotX && mouseX <= slotX + SLOT_SIZE
                        && mouseY >= slotY && mouseY <= slotY + SLOT_SIZE;

                // 最后一行用不同背景
                int slotBg = (row == 3) ? UIRenderer.BG_SELECTED : UIRenderer.BG_ITEM;
                if (hovered) slotBg = UIRenderer.BG_BUTTON_HOVER;
                guiGraphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, slotBg);

                guiGraphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + 1, UIRenderer.BORDER);
                guiGraphics.m_280509_(slotX, slotY + SLOT_SIZE - 1, slotX + SLOT_SIZE, slotY + SLOT_SIZE, UIRenderer.BORDER);
                guiGraphics.m_280509_(slotX, slotY, slotX + 1, slotY + SLOT_SIZE, UIRenderer.BORDER);
                guiGraphics.m_280509_(slotX + SLOT_SIZE - 1, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, UIRenderer.BORDER);

                // Requires f_35974_ to hold at least 36 entries, or get throws.
                ItemStack stack = mc.f_91074_.m_150109_().f_35974_.get(slotIndex);
                if (!stack.m_41619_()) {
                    guiGraphics.m_280480_(stack, slotX + 1, slotY + 1);
                    guiGraphics.m_280370_(this.f_96547_, stack, slotX + 1, slotY + 1);
                }
            }
        }
    }

    private void renderClearButton(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Stored in a field because m_6375_ decides button clicks from this value, not from its
        // own coordinates.
        clearBtnHovered = mouseX >= clearBtnX && mouseX <= clearBtnX + clearBtnW
                && mouseY >= clearBtnY && mouseY <= clearBtnY + clearBtnH;
        UIRenderer.drawNeonButton(guiGraphics, this.f_96547_, "🗑 清除全部",
                clearBtnX, clearBtnY, clearBtnW, clearBtnH, clearBtnHovered, 0f);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // This uses the hover state from the most recent render, so a click is tested against
            // where the mouse was then.
            if (clearBtnHovered) {
                // No packet is sent, so the cleared stacks are not in the list that m_7379_ would
                // later return.
                trashItems.clear();
                // Reset because the emptied list makes the next render recompute maxScroll as 0.
                scrollOffset = 0;
                return true;
            }

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return super.m_6375_(mouseX, mouseY, button);

            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < COLS; col++) {
                    int slotX = invLeft + col * (SLOT_SIZE + GRID_GAP);
                    int slotY = invTop + row * (SLOT_SIZE + GRID_GAP);

                    if (mouseX >= slotX && mouseX <= slotX + SLOT_SIZE
                            && mouseY >= slotY && mouseY <= slotY + SLOT_SIZE) {
                        // Only when m_96638_ is true does the click act. Any other left click on a
                        // slot is still consumed by the return true below.
                        if (m_96638_()) {
                            int slotIndex = row * COLS + col;
                            ItemStack playerStack = mc.f_91074_.m_150109_().f_35974_.get(slotIndex);
                            if (!playerStack.m_41619_()) {
                                // The player's stack is not changed here; the server is told only
                                // the slot index and count.
                                trashItems.add(playerStack.m_41777_());
                                UnrestrainedImaginationMod.NETWORK.sendToServer(
                                        new MoveToTrashPacket(slotIndex, playerStack.m_41613_()));
                            }
                        }
                        // Returning from inside the loop stops at the first matching slot and
                        // skips super for clicks on any inventory slot.
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only wheel movement over the trash grid scrolls. Positive delta moves up one row; zero
        // or negative moves down, clamped to the maxScroll from the last render.
        if (mouseX >= trashLeft && mouseX <= trashLeft + trashWidth
                && mouseY >= trashTop && mouseY <= trashTop + trashHeight) {
            if (delta > 0) {
                scrollOffset = Math.max(scrollOffset - 1, 0);
            } else {
                scrollOffset = Math.min(scrollOffset + 1, maxScroll);
            }
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape goes through m_7379_ so the remaining items are sent back before the screen
            // closes.
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // 关闭时把垃圾桶中剩余的物品还给玩家
        if (!trashItems.isEmpty()) {
            // A new ArrayList is passed because trashItems is cleared on the next line; the copy
            // keeps the packet's list intact, though the stacks inside are shared.
            UnrestrainedImaginationMod.NETWORK.sendToServer(new ReturnTrashItemsPacket(new ArrayList<>(trashItems)));
            trashItems.clear();
        }
        super.m_7379_();
    }
}
