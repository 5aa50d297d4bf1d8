// Stand-in for Minecraft's Font, written for this mod's calls; not the game's code.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** Text measured and drawn with a system font (a CJK one, such as WenQuanYi, shows the Chinese text). */
public class Font {
    public static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT_FONT);

    /** width */
    public int m_92895_(String text) { return metrics.stringWidth(strip(text)); }

    /** The text without its formatting codes (§ and one character). */
    public static String strip(String text) { return text.replaceAll("§.", ""); }
}
