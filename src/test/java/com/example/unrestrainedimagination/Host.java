/*
 * Test helper shared by the other tests. It starts the game through Main.start and keeps the
 * client and the first server player in static fields. It reads the current screen by rendering it
 * into GuiGraphics subclasses that record text draws or fill colours. Text is located by its exact
 * string and clicked just inside where it was drawn. start must run before the other helpers.
 */
package com.example.unrestrainedimagination;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/** 测试用：通过启动器启动替身游戏，读取界面绘制的文字并点击它们 */
final class Host {
    /**
     * One text draw, with formatting codes stripped, and the position it was drawn at.
     */
    record Text(String text, int x, int y) {}

    static Minecraft mc;
    static ServerPlayer player;

    private Host() {}

    static void start() throws Exception {
        mc = Main.start();
        player = mc.getSingleplayerServer().getPlayers().get(0);
    }

    /** 当前界面这一帧绘制的文字（鼠标在 mouseX, mouseY） */
    static List<Text> texts(int mouseX, int mouseY) {
        List<Text> texts = new ArrayList<>();
        GuiGraphics recorder = new GuiGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
                // Each text draw is recorded in the list.
                texts.add(new Text(Font.strip(text), x, y));
                return x;
            }
        };
        // The mouse position is passed in so that text shown only on hover, such as tooltips, is
        // captured too.
        mc.f_91080_.m_88315_(recorder, mouseX, mouseY, 0F);
        return texts;
    }

    /** 当前界面这一帧（鼠标在 x, y）最后一个盖住该点的填充色 */
    static int lastFillAt(int x, int y) {
        int[] last = {0};
        GuiGraphics recorder = new GuiGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public void m_280509_(int x1, int y1, int x2, int y2, int color) {
                // The rectangle is half-open and accepts corners in either order. Later fills
                // overwrite earlier ones, so the colour on top wins, and the result is 0 when no
                // fill covers the point.
                if (x >= Math.min(x1, x2) && x < Math.max(x1, x2) && y >= Math.min(y1, y2) && y < Math.max(y1, y2)) {
                    last[0] = color;
                }
            }
        };
        mc.f_91080_.m_88315_(recorder, x, y, 0F);
        return last[0];
    }

    static Text find(String text) {
        // Returns the first exact match in draw order, or null.
        return texts(0, 0).stream().filter(t -> t.text().equals(text)).findFirst().orElse(null);
    }

    static void clickText(String text) {
        Text found = find(text);
        assertNotNull(found, "界面上没有 " + text);
        // Moving 2 right and 4 down puts the click inside the text rather than on its corner.
        mc.click(found.x() + 2, found.y() + 4);
    }

    /** 按 ` 打开功能菜单，点击其中一个按钮 */
    static void menu(String button) {
        mc.pressKey(GLFW.GLFW_KEY_GRAVE_ACCENT);
        // The menu screen exists to be clicked only after this tick.
        mc.runTick();
        clickText(button);
    }

    static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    static String id(ItemStack stack) {
        // Returns only the path, for example diamond_sword rather than minecraft:diamond_sword.
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
    }
}
