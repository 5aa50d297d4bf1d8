/*
 * Registers the mod's client-only open-menu key binding on the mod event bus when key mappings are
 * registered, defaulting to the grave accent key under the mod's own category. openMenuKey remains
 * null until that event fires.
 */
package com.example.unrestrainedimagination;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "unrestrainedimagination", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeybindInit {

    /**
     * Translation keys for the binding's category and label in the controls list.
     */
    public static final String KEY_CATEGORY = "key.categories.unrestrainedimagination";
    public static final String KEY_OPEN_MENU = "key.unrestrainedimagination.open_menu";

    // 导出变量 openMenuKey，供其他类引用
    public static KeyMapping openMenuKey;

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // 构造 KeyMapping，默认键位为 `，使用自定义分类
        openMenuKey = new KeyMapping(KEY_OPEN_MENU, GLFW.GLFW_KEY_GRAVE_ACCENT, KEY_CATEGORY);
        event.register(openMenuKey);
    }
}
