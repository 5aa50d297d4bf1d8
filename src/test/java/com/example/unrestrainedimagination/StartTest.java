/*
 * Runs the launcher's main with a PNG path. It checks that the menu screen is open with its title
 * and all six buttons, and that a non-empty image was written to that path.
 */
package com.example.unrestrainedimagination;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void launcherLoadsTheModAndTheKeyOpensTheMenuWithItsSixButtons(@TempDir Path dir) throws Exception {
        Path png = dir.resolve("menu.png");
        Main.main(new String[] {png.toString()});
        // Host.texts reads Host.mc, so it is pointed at the running client here.
        Host.mc = net.minecraft.client.Minecraft.m_91087_();

        assertInstanceOf(ModMenuScreen.class, Host.mc.f_91080_);
        assertTrue(Files.size(png) > 0);
        List<String> drawn = Host.texts(0, 0).stream().map(Host.Text::text).toList();
        assertTrue(drawn.containsAll(List.of("UnrestrainedImagination 功能菜单", "附魔管理器", "传送到死亡点",
                "清除掉落物", "物品浏览", "垃圾桶", "无限耐久: 关闭")), drawn.toString());
    }
}
