/*
 * Shows a centred menu of six buttons that open other screens, send a drop-clearing request to the
 * server, start a teleport to the death point, or toggle infinite durability. The constructor
 * builds the buttons in display order and m_7856_ gives them positions. Each render draws the
 * panel and text, works out which button is under the cursor, and draws the buttons. m_6375_ then
 * runs the action of the button found in that last render. Escape goes to m_7379_.
 */
package com.example.unrestrainedimagination;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class ModMenuScreen extends Screen {
    /**
     * Each button is 220 wide and 30 tall, with 8 pixels between rows; m_7856_ uses these sizes to
     * stack the buttons in one centred column.
     */
    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 30;
    private static final int BUTTON_GAP = 8;

    /**
     * Filled once in the constructor, in display order; m_7856_ only repositions these objects, so
     * their labels and actions survive re-layout.
     */
    private final List<MenuButton> buttons = new ArrayList<>();
    /**
     * Start time passed to UIRenderer.getFadeIn; m_7856_ resets it, so the fade starts again each
     * time layout runs.
     */
    private long openTime;

    private static class MenuButton {
        String label;
        final Runnable action;
        int x, y, w, h;
        boolean hovered;

        MenuButton(String label, Runnable action) {
            this.label = label;
            this.action = action;
        }
    }

    public ModMenuScreen() {
        super(Component.m_237113_("UnrestrainedImagination - 功能菜单"));
        this.openTime = System.currentTimeMillis();

        buttons.add(new MenuButton("附魔管理器", () -> {
            Minecraft mc = Minecraft.m_91087_();
            // The enchantment screen opens only when m_21205_ returns a non-empty item; with no
            // item, the hint text is shown through m_5661_ and no screen opens.
            if (mc.f_91074_ != null && !mc.f_91074_.m_21205_().m_41619_()) {
                mc.m_91152_(new EnchantmentManagerScreen(mc.f_91074_.m_21205_()));
            } else if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(Component.m_237113_("§e手持物品后使用此功能"), true);
            }
        }));
        buttons.add(new MenuButton("传送到死亡点", () -> {
            m_7379_();
            DeathEventHandler.triggerTeleportToDeath();
        }));
        buttons.add(new MenuButton("清除掉落物", () -> {
            m_7379_();
            UnrestrainedImaginationMod.NETWORK.sendToServer(new ClearDropsPacket());
        }));
        buttons.add(new MenuButton("物品浏览", () -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91152_(new CreativeItemScreen());
        }));
        buttons.add(new MenuButton("垃圾桶", () -> {
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91152_(new TrashBinScreen());
        }));
        // The action updates its own label, so it needs a reference to the button it belongs to
        MenuButton[] holder = new MenuButton[1];
        holder[0] = new MenuButton(getInfiniteDurabilityLabel(), () -> {
            InfiniteDurabilityManager.toggle();
            // Reads the manager's state again after toggling, so the next render shows the new
            // value.
            holder[0].label = getInfiniteDurabilityLabel();
        });
        buttons.add(holder[0]);
    }

    private static String getInfiniteDurabilityLabel() {
        return "无限耐久: " + (InfiniteDurabilityManager.isEnabled() ? "§a开启" : "§7关闭");
    }

    /**
     * Set during each render to the button under the cursor; m_6375_ relies on it, so a click only
     * reaches what the most recent frame saw as hovered.
     */
    private MenuButton hoveredButton = null;

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_();
        this.openTime = System.currentTimeMillis();

        int centerX = this.f_96543_ / 2;
        // Column height without a trailing gap: with six buttons, 6 * 38 - 8 = 220; on a screen
        // 480 high, startY = 240 - 110 + 30 = 160, so rows sit at 160, 198, 236 and on down to
        // 350.
        int totalH = buttons.size() * (BUTTON_HEIGHT + BUTTON_GAP) - BUTTON_GAP;
        int startY = (this.f_96544_ / 2) - (totalH / 2) + 30;

        for (int i = 0; i < buttons.size(); i++) {
            MenuButton btn = buttons.get(i);
            btn.x = centerX - BUTTON_WIDTH / 2;
            btn.y = startY + i * (BUTTON_HEIGHT + BUTTON_GAP);
            btn.w = BUTTON_WIDTH;
            btn.h = BUTTON_HEIGHT;
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        float fadeIn = UIRenderer.getFadeIn(openTime);

        // 渲染透明玻璃面板
        int panelW = 480;
        int panelH = this.f_96544_ - 40;
        int panelX = (this.f_96543_ - panelW) / 2;
        int panelY = 20;

        UIRenderer.drawGlassPanel(guiGraphics, panelX, panelY, panelW, panelH, fadeIn);

        // 标题
        String title = "UnrestrainedImagination 功能菜单";
        int titleWidth = this.f_96547_.m_92895_(title);
        UIRenderer.drawGlowingTitle(guiGraphics, this.f_96547_, title,
                (this.f_96543_ - titleWidth) / 2, panelY + 18);

        // 副标题
        String subtitle = "选择一个功能使用";
        int subWidth = this.f_96547_.m_92895_(subtitle);
        int subColor = UIRenderer.applyAlpha(UIRenderer.TEXT_SECONDARY, fadeIn);
        guiGraphics.m_280488_(this.f_96547_, subtitle, (this.f_96543_ - subWidth) / 2, panelY + 38, subColor);

        // 分隔线
        int sepY = panelY + 52;
        UIRenderer.drawSeparator(guiGraphics, panelX + 16, sepY, panelW - 32);

        // 绘制按钮
        hoveredButton = null;
        for (MenuButton btn : buttons) {
            // Both edges are inclusive; if two rectangles ever overlapped, the later button in the
            // list would become hoveredButton.
            btn.hovered = mouseX >= btn.x && mouseX <= btn.x + btn.w
                    && mouseY >= btn.y && mouseY <= btn.y + btn.h;
            if (btn.hovered) hoveredButton = btn;
        }

        for (MenuButton btn : buttons) {
            if (btn.label.equals("关闭")) continue;
            UIRenderer.drawNeonButton(guiGraphics, this.f_96547_, btn.label,
                    btn.x, btn.y, btn.w, btn.h, btn.hovered, partialTicks);
        }

        // The super call comes last, so whatever the base class draws lands above the panel and
        // buttons.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only mouse button 0 runs an action; other buttons, and clicks that land on no menu
        // button, fall through to the base handler.
        if (button == 0 && hoveredButton != null) {
            hoveredButton.action.run();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed here and routed to m_7379_, the same call that two of the button
        // actions make before doing their work.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
