// Stand-in for Minecraft's Screen, written for this mod's calls; not the game's code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** The host's init: size and font, then the screen's own m_7856_. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** render: draws its widgets */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        for (AbstractWidget widget : widgets) {
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }
    }

    /** mouseClicked: focuses the widget under the mouse */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean hit = false;
        for (AbstractWidget widget : widgets) {
            widget.setFocused(widget.isMouseOver(mouseX, mouseY));
            hit |= widget.m_93696_();
        }
        return hit;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed: Escape closes, other keys go to the focused widget */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return widgets.stream().anyMatch(w -> w.m_93696_() && w.m_7933_(keyCode, scanCode, modifiers));
    }

    /** charTyped: to the focused widget */
    public boolean m_5534_(char codePoint, int modifiers) {
        return widgets.stream().anyMatch(w -> w.m_93696_() && w.m_5534_(codePoint, modifiers));
    }

    /** onClose: no screen */
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** clearWidgets */
    protected void m_169413_() {
        widgets.clear();
    }

    /** hasShiftDown: the host's shift key */
    public static boolean m_96638_() {
        return Minecraft.m_91087_().shiftDown;
    }
}
