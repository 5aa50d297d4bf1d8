// Stand-in for Minecraft's ConfirmScreen, written for this mod's calls; not the game's code.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A question with a yes (是) and a no (否) button; a click on one calls back with true or false. */
public class ConfirmScreen extends Screen {
    public static final int BUTTON_WIDTH = 150, BUTTON_HEIGHT = 20;
    /**
     * Escape never reaches this callback here, as the inherited handler just closes the screen;
     * the game's ConfirmScreen answers Escape with false.
     */
    private final BooleanConsumer callback;
    private final Component message;
    public int yesX, noX, buttonY;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        yesX = f_96543_ / 2 - 155;
        noX = f_96543_ / 2 + 5;
        buttonY = f_96544_ / 6 + 96;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
        centered(guiGraphics, title.getString(), f_96543_ / 2, 70);
        // Drawn as one line, where the game's ConfirmScreen wraps the message.
        centered(guiGraphics, message.getString(), f_96543_ / 2, 90);
        for (int x : new int[] {yesX, noX}) {
            guiGraphics.m_280509_(x, buttonY, x + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, 0xFF555555);
            centered(guiGraphics, x == yesX ? "是" : "否", x + BUTTON_WIDTH / 2, buttonY + 6);
        }
    }

    private void centered(GuiGraphics guiGraphics, String text, int centerX, int y) {
        guiGraphics.m_280488_(f_96547_, text, centerX - f_96547_.m_92895_(text) / 2, y, 0xFFFFFFFF);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (mouseY < buttonY || mouseY >= buttonY + BUTTON_HEIGHT) return false;
        if (mouseX >= yesX && mouseX < yesX + BUTTON_WIDTH) {
            callback.accept(true);
            return true;
        }
        if (mouseX >= noX && mouseX < noX + BUTTON_WIDTH) {
            callback.accept(false);
            return true;
        }
        return false;
    }
}
