// Stand-in for Minecraft's GuiGraphics, written for this mod's calls; not the game's code.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws onto an image, in GUI units of SCALE pixels each. */
public class GuiGraphics {
    public static final int SCALE = 2;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        g = image.createGraphics();
        g.scale(SCALE, SCALE);
        g.setFont(Font.AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** fill(x1, y1, x2, y2, argb) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString(font, text, x, y, color) */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, false);
    }

    /** drawString(font, text, x, y, color, shadow): a color without alpha is opaque, as in the game */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        String plain = Font.strip(text);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | (color & 0xFF000000), true));
            g.drawString(plain, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(plain, x, y + 7);
        return x + font.m_92895_(plain);
    }

    /** renderItem: a blank placeholder square */
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF8B8B8B);
    }

    /** renderItemDecorations: the count when above 1 */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    /** renderTooltip(font, stack, x, y): its name */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        m_280557_(font, stack.m_41786_(), x, y);
    }

    /** renderTooltip(font, component, x, y) */
    public void m_280557_(Font font, Component text, int x, int y) {
        m_280677_(font, List.of(text), Optional.empty(), x, y);
    }

    /** renderTooltip(font, lines, image, x, y) */
    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        int width = lines.stream().mapToInt(line -> font.m_92895_(line.getString())).max().orElse(0);
        m_280509_(x + 9, y - 15, x + 19 + width, y - 5 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            m_280488_(font, lines.get(i).getString(), x + 14, y - 10 + i * 10, 0xFFFFFFFF);
        }
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

    /** disableScissor */
    public void m_280618_() { g.setClip(null); }
}
