package com.example.unrestrainedimagination;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * UI 设计系统 - 统一管理颜色、样式、工具方法
 *
 * <p>色彩方案: Neon Cyan / Aqua / Blue
 * <p>渲染风格: Glassmorphism (毛玻璃效果) + 霓虹发光边框
 */
public final class UIRenderer {

    // ========== 色彩常量 ==========
    // 霓虹蓝色系 - 主色调（选中/激活状态）
    public static final int CYAN_PRIMARY = 0xFF00D4FF;
    public static final int CYAN_SECONDARY = 0xFF0088CC;  // 天蓝色变体
    /**
     * 0x66 = 102/255 ≈ 40% alpha, and 0x33 = 51/255 ≈ 20%.
     */
    public static final int CYAN_GLOW = 0x6600D4FF;       // 淡蓝 40% 发光效果
    public static final int CYAN_GLOW_SOFT = 0x3300D4FF;  // 更柔和的光晕

    // 背景色系
    public static final int BG_PANEL = 0xD90A0F1E;
    public static final int BG_BUTTON = 0x1400B4DC;
    public static final int BG_BUTTON_HOVER = 0x3300B4DC;
    public static final int BG_ITEM = 0x0D00B4DC;
    public static final int BG_INPUT = 0x1A0A1A2E;
    public static final int BG_SELECTED = 0x1800D4FF;

    // 边框色系
    public static final int BORDER = 0x4D00B4DC;
    public static final int BORDER_HOVER = 0xCC00D4FF;
    public static final int BORDER_SELECTED = 0xFF00D4FF;

    // 文字色系
    public static final int TEXT_PRIMARY = 0xFFCCDDEE;
    public static final int TEXT_SECONDARY = 0xFF667788;
    public static final int TEXT_DIM = 0xFF445566;

    // 危险操作色系 (红色)
    public static final int DANGER = 0xFFCC6666;
    public static final int DANGER_HOVER = 0xFFFF8888;
    public static final int DANGER_BORDER = 0x4DB43C3C;
    public static final int DANGER_BG = 0x14B43C3C;

    // 功能性颜色
    public static final int SUCCESS = 0xFF44CC88;

    // ========== 布局常量 ==========
    public static final int CORNER_RADIUS = 6;
    public static final int GLOW_RADIUS = 12;

    private UIRenderer() {}

    // ========== 核心绘制工具 ==========

    /**
     * 计算脉冲动画 alpha 值（基于系统时间）
     *
     * @param partialTicks 部分tick（未使用）
     * @return 0.3 ~ 0.8 之间的 alpha 值
     */
    public static float getPulseAlpha(float partialTicks) {
        long time = System.currentTimeMillis();
        // Driven by wall-clock time alone, so partialTicks has no effect. One cycle is 2π / 0.005
        // ≈ 1257 ms.
        double wave = (Math.sin(time * 0.005) + 1.0) / 2.0; // 0 ~ 1
        return (float) (0.3 + wave * 0.5);
    }

    /**
     * 绘制 Glassmorphism 面板
     * 半透明深色背景 + 霓虹蓝细边框发光
     *
     * @param guiGraphics GUI 渲染上下文
     * @param x 面板左上角 x
     * @param y 面板左上角 y
     * @param w 面板宽度
     * @param h 面板高度
     */
    public static void drawGlassPanel(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        // 半透明背景
        guiGraphics.m_280509_(x, y, x + w, y + h, BG_PANEL);
        // 霓虹蓝外发光边框
        drawGlowBorder(guiGraphics, x, y, w, h, BORDER, CYAN_GLOW_SOFT);
    }

    /**
     * 绘制 Glassmorphism 面板（带渐显动画）
     *
     * @param guiGraphics GUI 渲染上下文
     * @param x 面板左上角 x
     * @param y 面板左上角 y
     * @param w 面板宽度
     * @param h 面板高度
     * @param fadeIn 渐显系数 0~1
     */
    public static void drawGlassPanel(GuiGraphics guiGraphics, int x, int y, int w, int h, float fadeIn) {
        // Fades by scaling each colour's own alpha, so the panel reaches its designed
        // translucency, not full opacity.
        int bg = applyAlpha(BG_PANEL, fadeIn);
        int border = applyAlpha(BORDER, fadeIn);
        int glow = applyAlpha(CYAN_GLOW_SOFT, fadeIn);
        guiGraphics.m_280509_(x, y, x + w, y + h, bg);
        drawGlowBorder(guiGraphics, x, y, w, h, border, glow);
    }

    /**
     * 绘制发光边框
     * 在目标颜色周围绘制一圈柔和的发光效果
     */
    private static void drawGlowBorder(GuiGraphics guiGraphics, int x, int y, int w, int h,
                                        int borderColor, int glowColor) {
        // 外部发光圈 (1px 外扩)
        guiGraphics.m_280509_(x - 1, y - 1, x + w + 1, y, glowColor);           // 上
        // The top and bottom glow strips span w + 2 and cover the corners. The side strips span
        // only y..y+h, so no pixel is painted twice.
        guiGraphics.m_280509_(x - 1, y + h, x + w + 1, y + h + 1, glowColor);    // 下
        guiGraphics.m_280509_(x - 1, y, x, y + h, glowColor);                    // 左
        guiGraphics.m_280509_(x + w, y, x + w + 1, y + h, glowColor);            // 右

        // 内部实线边框
        guiGraphics.m_280509_(x, y, x + w, y + 1, borderColor);                   // 上
        guiGraphics.m_280509_(x, y + h - 1, x + w, y + h, borderColor);           // 下
        guiGraphics.m_280509_(x, y, x + 1, y + h, borderColor);                   // 左
        guiGraphics.m_280509_(x + w - 1, y, x + w, y + h, borderColor);           // 右
    }

    /**
     * 绘制外扩光晕：只填充四周 spread 宽的一圈，不盖住控件本身
     */
    private static void drawOuterHalo(GuiGraphics guiGraphics, int x, int y, int w, int h, int spread, int color) {
        // Same corner rule as drawGlowBorder. The strips never overlap, so the corners are not
        // darker than the edges.
        guiGraphics.m_280509_(x - spread, y - spread, x + w + spread, y, color);           // 上
        guiGraphics.m_280509_(x - spread, y + h, x + w + spread, y + h + spread, color);   // 下
        guiGraphics.m_280509_(x - spread, y, x, y + h, color);                             // 左
        guiGraphics.m_280509_(x + w, y, x + w + spread, y + h, color);                     // 右
    }

    /**
     * 绘制发光标题文字 - 霓虹蓝带光晕
     */
    public static void drawGlowingTitle(GuiGraphics guiGraphics, Font font, String text, int x, int y) {
        // 发光底层 (偏移 1px, 淡蓝 20%)
        guiGraphics.m_280488_(font, text, x + 1, y, CYAN_GLOW_SOFT);
        // The four offset copies must be drawn before the main text so it stays on top.
        guiGraphics.m_280488_(font, text, x - 1, y, CYAN_GLOW_SOFT);
        guiGraphics.m_280488_(font, text, x, y + 1, CYAN_GLOW_SOFT);
        guiGraphics.m_280488_(font, text, x, y - 1, CYAN_GLOW_SOFT);
        // 主文字 (天蓝色)
        guiGraphics.m_280488_(font, text, x, y, CYAN_PRIMARY);
    }

    // ========== 组件绘制 ==========

    /**
     * 绘制霓虹按钮
     *
     * @param guiGraphics GUI 渲染上下文
     * @param font 字体渲染器
     * @param text 按钮文字
     * @param x 按钮左上角 x
     * @param y 按钮左上角 y
     * @param w 按钮宽度
     * @param h 按钮高度
     * @param hovered 是否悬停
     * @param partialTicks 部分tick，用于脉冲动画
     */
    public static void drawNeonButton(GuiGraphics guiGraphics, Font font, String text,
                                       int x, int y, int w, int h, boolean hovered, float partialTicks) {
        int bg = hovered ? BG_BUTTON_HOVER : BG_BUTTON;
        int borderColor = hovered ? BORDER_HOVER : BORDER;

        // 背景
        guiGraphics.m_280509_(x, y, x + w, y + h, bg);

        // 发光边框
        drawGlowBorder(guiGraphics, x, y, w, h, borderColor,
                hovered ? CYAN_GLOW : CYAN_GLOW_SOFT);

        // 悬停时脉冲呼吸效果
        if (hovered) {
            float pulse = getPulseAlpha(partialTicks);
            // The pulse ranges 0.3–0.8, which gives a halo alpha of about 76–204.
            int pulseColor = applyAlphaToColor(0x00B4DC, pulse); // 淡蓝色脉冲
            // 绘制外扩的发光光晕
            drawOuterHalo(guiGraphics, x, y, w, h, 6, pulseColor);
        }

        // 文字
        int textOffset = hovered ? 1 : 0;  // 悬停微动
        int textColor = hovered ? TEXT_PRIMARY : CYAN_PRIMARY;
        int textWidth = font.m_92895_(text);
        // Centring assumes 8 px tall text. On a 24 px button that is y + 8, lifted 1 px when
        // hovered.
        guiGraphics.m_280488_(font, text, x + (w - textWidth) / 2, y + (h - 8) / 2 - textOffset, textColor);
    }

    /**
     * 绘制红色危险操作按钮
     *
     * @param guiGraphics GUI 渲染上下文
     * @param font 字体渲染器
     * @param text 按钮文字
     * @param x 按钮左上角 x
     * @param y 按钮左上角 y
     * @param w 按钮宽度
     * @param h 按钮高度
     * @param hovered 是否悬停
     * @param partialTicks 部分tick，用于脉冲动画
     */
    public static void drawNeonButtonDanger(GuiGraphics guiGraphics, Font font, String text,
                                            int x, int y, int w, int h, boolean hovered, float partialTicks) {
        // When not hovered, keeps DANGER_BG's RGB but forces alpha to 0x08.
        int bg = hovered ? DANGER_BG : (DANGER_BG & 0x00FFFFFF) | 0x08000000;
        int borderColor = hovered ? DANGER_HOVER : DANGER_BORDER;
        int glowColor = 0x1900D4FF;

        // 背景
        guiGraphics.m_280509_(x, y, x + w, y + h, bg);

        // 发光边框
        drawGlowBorder(guiGraphics, x, y, w, h, borderColor, glowColor);

        // 悬停时脉冲效果
        if (hovered) {
            float pulse = getPulseAlpha(partialTicks);
            // Halved pulse, so the alpha stays between 0.15 and 0.4.
            int pulseColor = applyAlphaToColor(0xB43C3C, pulse * 0.5f); // 淡红色脉冲
            drawOuterHalo(guiGraphics, x, y, w, h, 6, pulseColor);
        }

        // 文字
        int textOffset = hovered ? 1 : 0;
        int textColor = hovered ? DANGER_HOVER : DANGER;
        int textWidth = font.m_92895_(text);
        guiGraphics.m_280488_(font, text, x + (w - textWidth) / 2, y + (h - 8) / 2 - textOffset, textColor);
    }

    /**
     * 绘制自定义滚动条 - 6px 宽,霓虹蓝滑块
     *
     * @param guiGraphics GUI 渲染上下文
     * @param x 滚动条 x 坐标
     * @param y 滚动条顶部 y
     * @param h 滚动条总高度
     * @param scrollOffset 当前滚动偏移(行数)
     * @param totalItems 总项目数
     * @param visibleItems 可见项目数
     */
    public static void drawCustomScrollbar(GuiGraphics guiGraphics, int x, int y, int h,
                                            int scrollOffset, int totalItems, int visibleItems) {
        // Also covers totalItems == 0, which keeps the division below from being reached with a
        // zero count.
        if (totalItems <= visibleItems) return; // 不需要滚动

        // Multiplies before dividing to keep integer precision, with a 20 px minimum. For example,
        // h = 80, 4 visible of 5 → 64 px thumb, and each offset step moves it (80 − 64) / 1 = 16
        // px.
        int barHeight = Math.max(20, h * visibleItems / totalItems);
        int maxOffset = totalItems - visibleItems;
        // scrollOffset is expected in 0..maxOffset. Outside that range the thumb is drawn beyond
        // the track.
        int barY = y + (scrollOffset * (h - barHeight)) / Math.max(1, maxOffset);

        // 滚动轨道
        guiGraphics.m_280509_(x, y, x + 6, y + h, 0xCC0A0F1E);
        guiGraphics.m_280509_(x, y, x + 6, y + 1, BORDER);
        guiGraphics.m_280509_(x, y + h - 1, x + 6, y + h, BORDER);

        // 滚动滑块
        guiGraphics.m_280509_(x, barY, x + 6, barY + barHeight, 0x6600B4DC);
        guiGraphics.m_280509_(x, barY, x + 6, barY + 1, BORDER_HOVER);
        guiGraphics.m_280509_(x, barY + barHeight - 1, x + 6, barY + barHeight, BORDER_HOVER);

        // 滑块发光效果
        int glowColor = applyAlphaToColor(0x00B4DC, 0.15f);
        // Drawn after the thumb and 1 px wider on each side, so it tints the thumb as well as its
        // edges.
        guiGraphics.m_280509_(x - 1, barY, x + 7, barY + barHeight, glowColor);
    }

    /**
     * 绘制搜索框 - 深色背景 + 霓虹边框
     *
     * @param guiGraphics GUI 渲染上下文
     * @param font 字体渲染器
     * @param text 输入文字
     * @param x 输入框左上角 x
     * @param y 输入框左上角 y
     * @param w 输入框宽度
     * @param focused 是否聚焦
     * @param partialTicks 部分tick，用于动画
     */
    public static void drawSearchBox(GuiGraphics guiGraphics, Font font, String text,
                                      int x, int y, int w, boolean focused, float partialTicks) {
        int h = 18;
        int borderCol = focused ? BORDER_HOVER : BORDER;
        int bg = focused ? BG_INPUT : 0x100A1A2E;

        // 背景
        guiGraphics.m_280509_(x, y, x + w, y + h, bg);
        // 边框
        drawGlowBorder(guiGraphics, x, y, w, h, borderCol,
                focused ? CYAN_GLOW : CYAN_GLOW_SOFT);

        // 聚焦时的脉冲效果
        if (focused) {
            float pulse = getPulseAlpha(partialTicks);
            int pulseColor = applyAlphaToColor(0x00B4DC, pulse * 0.4f);
            // Filled after the border and 2 px beyond it, so the pulse tints the whole box, not
            // just a ring.
            guiGraphics.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, pulseColor);
        }

        // 文字
        int textX = x + 6;
        int textY = y + (h - 8) / 2;
        // A focused empty box shows neither placeholder nor text. text must not be null.
        if (text.isEmpty() && !focused) {
            guiGraphics.m_280488_(font, "搜索物品...", textX, textY, TEXT_DIM);
        } else if (!text.isEmpty()) {
            guiGraphics.m_280488_(font, text, textX, textY, TEXT_PRIMARY);
        }
    }

    /**
     * 绘制物品槽位
     *
     * @param guiGraphics GUI 渲染上下文
     * @param stack 物品堆叠
     * @param x 槽位左上角 x
     * @param y 槽位左上角 y
     * @param hovered 是否悬停
     * @param partialTicks 部分tick，用于悬停动画
     */
    public static void drawItemSlot(GuiGraphics guiGraphics, ItemStack stack,
                                     int x, int y, boolean hovered, float partialTicks) {
        int size = 18;

        // 槽位背景
        guiGraphics.m_280509_(x, y, x + size, y + size, hovered ? BG_BUTTON_HOVER : BG_ITEM);

        // 边框
        int borderColor = hovered ? BORDER_HOVER : BORDER;
        guiGraphics.m_280509_(x, y, x + size, y + 1, borderColor);
        guiGraphics.m_280509_(x, y + size - 1, x + size, y + size, borderColor);
        guiGraphics.m_280509_(x, y, x + 1, y + size, borderColor);
        guiGraphics.m_280509_(x + size - 1, y, x + size, y + size, borderColor);

        // 悬停光晕
        if (hovered) {
            float pulse = getPulseAlpha(partialTicks);
            int glowColor = applyAlphaToColor(0x00D4FF, pulse * 0.3f); // 淡蓝
            // Drawn before the item so the stack stays on top of the glow.
            guiGraphics.m_280509_(x - 1, y - 1, x + size + 1, y + size + 1, glowColor);
        }

        // 物品渲染
        if (!stack.m_41619_()) {
            guiGraphics.m_280480_(stack, x + 1, y + 1);
            guiGraphics.m_280370_(Minecraft.m_91087_().f_91062_, stack, x + 1, y + 1);
        }
    }

    /**
     * 绘制附魔行
     *
     * @param guiGraphics GUI 渲染上下文
     * @param font 字体渲染器
     * @param name 附魔名称
     * @param currentLevel 当前等级
     * @param maxLevel 最大等级
     * @param selected 是否选中
     * @param x 行左上角 x
     * @param y 行左上角 y
     * @param w 行宽度
     * @param hovered 是否悬停
     */
    public static void drawEnchantmentRow(GuiGraphics guiGraphics, Font font, String name,
                                           int currentLevel, int maxLevel, boolean selected,
                                           int x, int y, int w, boolean hovered) {
        int h = 26;

        // 行背景
        int bg = selected ? BG_SELECTED : (hovered ? BG_BUTTON_HOVER : 0x08000000);
        guiGraphics.m_280509_(x, y, x + w, y + h, bg);

        // 选中时的发光边框
        if (selected) {
            guiGraphics.m_280509_(x, y, x + w, y + 1, BORDER_SELECTED);
            guiGraphics.m_280509_(x, y + h - 1, x + w, y + h, BORDER_SELECTED);
            guiGraphics.m_280509_(x, y, x + 1, y + h, BORDER_SELECTED);
            guiGraphics.m_280509_(x + w - 1, y, x + w, y + h, BORDER_SELECTED);
            // 淡蓝色发光
            int glow = applyAlphaToColor(0x00D4FF, 0.12f);
            // Drawn after the border and covering it, which softens the selected outline.
            guiGraphics.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, glow);
        }

        // 复选框区域
        int checkboxX = x + 4;
        // (26 − 16) / 2 = 5 centres the 16 px checkbox in the 26 px row.
        int checkboxY = y + 5;
        int checkboxSize = 16;
        int cbBg = selected ? CYAN_GLOW_SOFT : 0x0D000000;
        int cbBorder = selected ? BORDER_SELECTED : BORDER;

        // 复选框背景
        guiGraphics.m_280509_(checkboxX, checkboxY, checkboxX + checkboxSize, checkboxY + checkboxSize, cbBg);

        // 复选框边框
        guiGraphics.m_280509_(checkboxX, checkboxY, checkboxX + checkboxSize, checkboxY + 1, cbBorder);
        guiGraphics.m_280509_(checkboxX, checkboxY + checkboxSize - 1, checkboxX + checkboxSize, checkboxY + checkboxSize, cbBorder);
        guiGraphics.m_280509_(checkboxX, checkboxY, checkboxX + 1, checkboxY + checkboxSize, cbBorder);
        guiGraphics.m_280509_(checkboxX + checkboxSize - 1, checkboxY, checkboxX + checkboxSize, checkboxY + checkboxSize, cbBorder);

        // 选中标记 - 霓虹蓝
        if (selected) {
            int cx = checkboxX + checkboxSize / 2;
            int cy = checkboxY + checkboxSize / 2;
            // 绘制对勾形状
            guiGraphics.m_280509_(cx - 4, cy - 1, cx - 1, cy + 2, BORDER_SELECTED);
            guiGraphics.m_280509_(cx - 1, cy + 2, cx + 4, cy + 5, BORDER_SELECTED);
        }

        // 附魔名称
        int textColor = selected ? TEXT_PRIMARY : TEXT_SECONDARY;
        guiGraphics.m_280488_(font, name, checkboxX + checkboxSize + 8, y + (h - 8) / 2, textColor);

        // 等级显示
        String levelText = currentLevel + " / " + maxLevel;
        int levelColor = selected ? BORDER_SELECTED : CYAN_SECONDARY;
        int levelWidth = font.m_92895_(levelText);
        guiGraphics.m_280488_(font, levelText, x + w - levelWidth - 8, y + (h - 8) / 2, levelColor);
    }

    /**
     * 绘制分隔线 - 带发光效果的分隔线
     *
     * @param guiGraphics GUI 渲染上下文
     * @param x 分隔线左端 x
     * @param y 分隔线 y
     * @param w 分隔线宽度
     */
    public static void drawSeparator(GuiGraphics guiGraphics, int x, int y, int w) {
        guiGraphics.m_280509_(x, y, x + w, y + 1, BORDER);
        // 发光上缘
        guiGraphics.m_280509_(x, y - 1, x + w, y, CYAN_GLOW_SOFT);
    }

    // ========== 工具方法 ==========

    /**
     * 应用 alpha 值到颜色
     *
     * @param color 原始颜色 (ARGB)
     * @param alpha 透明度 (0.0 ~ 1.0)
     * @return 应用后的颜色
     */
    public static int applyAlpha(int color, float alpha) {
        // Scales the colour's existing alpha instead of replacing it. For example, BG_PANEL's 0xD9
        // = 217 × 0.5 → 108. The mask undoes the sign extension from >>, and the clamp absorbs
        // alpha values outside 0–1.
        int a = Math.min(255, Math.max(0, (int) (((color >> 24) & 0xFF) * alpha)));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /**
     * 应用 alpha 值到 RGB 颜色
     *
     * @param rgb RGB 颜色 (无 alpha 通道)
     * @param alpha 透明度 (0.0 ~ 1.0)
     * @return ARGB 颜色
     */
    private static int applyAlphaToColor(int rgb, float alpha) {
        // Sets an absolute alpha and ignores any alpha bits in rgb. For example, 0.15 × 255 → 38.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (rgb & 0x00FFFFFF) | (a << 24);
    }

    /**
     * 计算 GUI 打开时的 200ms 渐显动画
     *
     * @param openTime GUI 打开时的时间戳
     * @return alpha 值 0.0 ~ 1.0
     */
    public static float getFadeIn(long openTime) {
        long elapsed = System.currentTimeMillis() - openTime;
        // Linear over 200 ms, so 50 ms gives 0.25. It is capped at 1 but not floored, so a clock
        // step backwards gives a negative value, which applyAlpha clamps to 0.
        return Math.min(1.0f, elapsed / 200.0f);
    }
}
