/*
 * Client screen that lists every registered item in a 30-column, 9-row scrollable grid, filters it
 * by a search box, and sends a GiveItemPacket to the server when a slot is clicked. The item list
 * and a name-to-pinyin map are built once on a background thread and kept in static fields shared
 * by every instance. They are then copied into the instance on the client thread, and until that
 * happens the render shows a loading label. Each frame and each click recompute the filtered list
 * from searchText, and scrollOffset and maxScroll are kept in range against that list.
 */
package com.example.unrestrainedimagination;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 物品浏览器界面
 * - 异步加载物品列表避免主线程阻塞
 * - 懒加载机制
 */
public class CreativeItemScreen extends Screen {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreativeItemScreen.class);

    /**
     * Each slot is 18 px square and slots sit 20 px apart (SLOT_SIZE + GRID_GAP), so the grid is
     * 600 px wide and 180 px tall.
     */
    private static final int SLOT_SIZE = 18;
    private static final int GRID_GAP = 2;
    private static final int COLS = 30;
    private static final int VISIBLE_ROWS = 9;
    private static final int SCROLLBAR_WIDTH = 6;
    
    // 缓存加载的物品 - 使用静态缓存避免重复加载
    private static List<ItemStack> cachedAllItems = null;
    /**
     * Set only together by the background loader; loadItems takes the cached path only when both
     * are non-null.
     */
    private static Map<String, String> cachedPinyinMap = null;
    /**
     * Stops a second background load from starting while one runs; it is cleared in the success
     * callback and on both failure paths.
     */
    private static boolean isLoadingItems = false;
    
    private List<ItemStack> allItems = new ArrayList<>();
    /**
     * Keys are lower-cased display names, so items that share a name share one entry.
     */
    private final Map<String, String> pinyinCache = new HashMap<>();
    /**
     * Counts whole rows from the top and stays between 0 and maxScroll.
     */
    private int scrollOffset = 0;
    private int maxScroll = 0;
    private EditBox searchBox;
    private String searchText = "";
    private boolean loaded = false;

    private int gridLeft, gridTop;
    private int gridWidth, gridHeight;
    private int scrollbarX;
    private boolean isDraggingScrollbar = false;
    /**
     * Start time for the fade-in given to UIRenderer.getFadeIn; init resets it.
     */
    private long openTime;

    private int panelX, panelY, panelW, panelH;
    private int searchX, searchY, searchW;

    public CreativeItemScreen() {
        super(Component.m_237113_("物品浏览"));
        this.openTime = System.currentTimeMillis();
    }

    // 延迟加载物品 - 允许界面先显示，然后异步加载内容
    private void loadItems() {
        // Once loaded, later calls return at once, so render and getFilteredItems can call this
        // freely.
        if (loaded) return;
        
        // 如果已有缓存，直接使用
        if (cachedAllItems != null && cachedPinyinMap != null) {
            // The instance list is the static cache object itself, not a copy, so it must not be
            // modified.
            this.allItems = cachedAllItems;
            this.pinyinCache.putAll(cachedPinyinMap);
            loaded = true;
            return;
        }
        
        // 正在加载中，避免重复
        if (isLoadingItems) return;
        // The flag is set before the task is submitted, so a render in between sees a load in
        // progress.
        isLoadingItems = true;
        
        // 在后台线程异步加载
        CompletableFuture.runAsync(() -> {
            try {
                List<ItemStack> items = new ArrayList<>();
                Map<String, String> pinyinMap = new HashMap<>();
                
                // 遍历所有物品注册
                for (Item item : ForgeRegistries.ITEMS) {
                    // A failure building or naming one item is logged at debug level and skips
                    // only that item.
                    try {
                        ItemStack stack = new ItemStack(item);
                        // Items whose stack reports m_41619_ are left out.
                        if (!stack.m_41619_()) {
                            items.add(stack);
                            // 缓存拼音
                            String name = stack.m_41786_().getString().toLowerCase(Locale.ROOT);
                            String pinyin = PinyinUtils.toPinyin(name);
                            pinyinMap.put(name, pinyin);
                        }
                    } catch (Exception e) {
                        LOGGER.debug("Failed to load item: {}", item, e);
                    }
                }
                
                // 按 ID 排序
                items.sort(Comparator.comparing(s -> String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()))));
                
                // 缓存结果
                cachedAllItems = items;
                // The static caches are written on the worker thread before the hand-off, so later
                // screens take the cached branch.
                cachedPinyinMap = pinyinMap;
                
                // 在主线程更新 UI
                Minecraft.m_91087_().execute(() -> {
                    // Reads the static caches back, not the locals; loaded becomes true only here
                    // on the success path.
                    this.allItems = cachedAllItems;
                    this.pinyinCache.putAll(cachedPinyinMap);
                    loaded = true;
                    isLoadingItems = false;
                });
            } catch (Exception e) {
                LOGGER.error("Error loading items", e);
                isLoadingItems = false;
            }
        }).exceptionally(e -> {
            LOGGER.error("Async item loading failed", e);
            isLoadingItems = false;
            return null;
        });
    }

    /**
     * With an empty search this returns allItems itself. Otherwise it returns a new list of items
     * whose lower-cased name or registry path contains the lower-cased query, falling back to the
     * cached pinyin of the name; for example, query "stone" matches the path "cobblestone"
     * whatever the display language.
     */
    private List<ItemStack> getFilteredItems() {
        loadItems();
        
        if (searchText.isEmpty()) {
            return allItems;
        }
        
        String query = searchText.toLowerCase(Locale.ROOT);
        List<ItemStack> filtered = new ArrayList<>();
        
        for (ItemStack stack : allItems) {
            // 匹配名称
            String name = stack.m_41786_().getString().toLowerCase(Locale.ROOT);
            
            // 匹配 ResourceLocation 路径
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // A missing key gives an empty path, which matches no non-empty query.
            String idPath = id != null ? id.m_135815_() : "";
            
            if (name.contains(query) || idPath.contains(query)) {
                filtered.add(stack);
                // continue keeps a stack from being added a second time by the pinyin check.
                continue;
            }
            
            // 匹配拼音
            String pinyin = pinyinCache.get(name);
            if (pinyin != null && pinyin.contains(query)) {
                filtered.add(stack);
            }
        }
        
        return filtered;
    }

    /**
     * Rebuilds the layout from the current screen size and creates a new search box; openTime is
     * reset so the fade-in restarts.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.openTime = System.currentTimeMillis();

        // The panel is the grid plus 40 wide and plus 80 tall, which is 640 by 260; panelX and
        // panelY subtract that from f_96543_ and f_96544_ and halve the result.
        gridWidth = COLS * (SLOT_SIZE + GRID_GAP);
        gridHeight = VISIBLE_ROWS * (SLOT_SIZE + GRID_GAP);

        panelW = gridWidth + 40;
        panelH = gridHeight + 80;
        panelX = (this.f_96543_ - panelW) / 2;
        panelY = (this.f_96544_ - panelH) / 2;

        // The grid starts 18 px in and 58 px down, below the title, the separator and the search
        // bar placed at 8, 24 and 32.
        gridLeft = panelX + 18;
        gridTop = panelY + 58;

        scrollbarX = gridLeft + gridWidth + 2;

        searchW = panelW - 36;
        searchX = panelX + 18;
        searchY = panelY + 32;

        this.m_169413_();
        // The EditBox sits 2 px inside the drawn search frame and is 14 px tall, with input capped
        // at 64 characters.
        this.searchBox = new EditBox(this.f_96547_, searchX + 2, searchY + 2, searchW - 4, 14, Component.m_237113_(""));
        this.searchBox.m_94199_(64);
        // Every edit goes through onSearchChanged, which also sends the grid back to the top.
        this.searchBox.m_94151_(this::onSearchChanged);
        this.searchBox.m_257771_(Component.m_237113_("搜索物品..."));
        this.m_142416_(searchBox);
    }

    private void onSearchChanged(String text) {
        this.searchText = text;
        this.scrollOffset = 0;
    }

    /**
     * Draws the panel, title, separator and search frame every frame. It then draws either the
     * loading state or the visible slice of the filtered grid, a tooltip for the hovered slot, an
     * empty-result message and the scrollbar; super is called last on both paths.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        float fadeIn = UIRenderer.getFadeIn(openTime);

        UIRenderer.drawGlassPanel(guiGraphics, panelX, panelY, panelW, panelH, fadeIn);

        String titleStr = "物品浏览";
        int titleW = this.f_96547_.m_92895_(titleStr);
        UIRenderer.drawGlowingTitle(guiGraphics, this.f_96547_, titleStr, panelX + (panelW - titleW) / 2, panelY + 8);

        UIRenderer.drawSeparator(guiGraphics, panelX + 8, panelY + 24, panelW - 16);

        UIRenderer.drawSearchBox(guiGraphics, this.f_96547_, searchText, searchX, searchY, searchW, searchBox.m_93696_(), partialTicks);

        // While not loaded, the label appears only if a load is running; otherwise loadItems is
        // called again, which also retries after a failed load.
        if (!loaded) {
            if (isLoadingItems) {
                String loadingText = "加载物品中...";
                guiGraphics.m_280488_(this.f_96547_, loadingText, panelX + (panelW - this.f_96547_.m_92895_(loadingText)) / 2,
                        gridTop + gridHeight / 2, UIRenderer.TEXT_SECONDARY);
            } else {
                loadItems();
            }
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
            return;
        }

        List<ItemStack> items = getFilteredItems();
        // Example: 1000 items give ceil(1000/30) = 34 rows, so maxScroll is 34 - 9 = 25; 200 items
        // give 7 rows and maxScroll 0.
        int totalRows = (int) Math.ceil((double) items.size() / COLS);
        maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);

        // Pulls the offset back when the filtered list has shrunk since the offset was set.
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;

        guiGraphics.m_280588_(gridLeft, gridTop, gridLeft + gridWidth, gridTop + gridHeight);

        // With scrollOffset 2, indices 60 to 329 (270 slots) are drawn, or fewer at the end of the
        // list.
        int startIndex = scrollOffset * COLS;
        int endIndex = Math.min(startIndex + COLS * VISIBLE_ROWS, items.size());

        ItemStack hovered = ItemStack.f_41583_;

        for (int i = startIndex; i < endIndex; i++) {
            int localIndex = i - startIndex;
            int col = localIndex % COLS;
            int row = localIndex / COLS;
            int x = gridLeft + col * (SLOT_SIZE + GRID_GAP);
            int y = gridTop + row * (SLOT_SIZE + GRID_GAP);

            ItemStack stack = items.get(i);
            // Hit test is half-open, so the 2 px gap after a slot hovers nothing.
            boolean isHovered = mouseX >= x && mouseX < x + SLOT_SIZE && mouseY >= y && mouseY < y + SLOT_SIZE;

            UIRenderer.drawItemSlot(guiGraphics, stack, x, y, isHovered, partialTicks);

            if (isHovered) {
                hovered = stack;
            }
        }

        guiGraphics.m_280618_();

        // If the full tooltip call throws, a second call passes only the stack's m_41786_ text; a
        // failure of either call is only logged.
        if (!hovered.m_41619_()) {
            // 渲染物品工具提示
            try {
                guiGraphics.m_280153_(this.f_96547_, hovered, mouseX, mouseY);
            } catch (Exception e) {
                LOGGER.debug("Failed to render tooltip", e);
                // 降级处理：使用简单的工具提示
                try {
                    guiGraphics.m_280557_(this.f_96547_, hovered.m_41786_(), mouseX, mouseY);
                } catch (Exception ex) {
                    LOGGER.debug("Failed to render fallback tooltip", ex);
                }
            }
        }

        // The message shows only for a non-empty search; an empty unfiltered list just leaves the
        // grid blank.
        if (items.isEmpty() && !searchText.isEmpty()) {
            String noResult = "没有找到匹配的物品";
            guiGraphics.m_280488_(this.f_96547_, noResult, panelX + (panelW - this.f_96547_.m_92895_(noResult)) / 2,
                    gridTop + gridHeight / 2, UIRenderer.DANGER);
        }

        UIRenderer.drawCustomScrollbar(guiGraphics, scrollbarX, gridTop, gridHeight, scrollOffset, totalRows, VISIBLE_ROWS);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * A left click on the scrollbar strip starts a drag. A left click in the grid maps the pixel
     * to a slot and asks the server for that item.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (mouseX >= scrollbarX && mouseX <= scrollbarX + SCROLLBAR_WIDTH
                    && mouseY >= gridTop && mouseY <= gridTop + gridHeight) {
                isDraggingScrollbar = true;
                updateScrollFromY(mouseY);
                return true;
            }

            if (mouseX >= gridLeft && mouseX <= gridLeft + gridWidth
                    && mouseY >= gridTop && mouseY <= gridTop + gridHeight) {
                // Example: a click 45 px right of gridLeft and 25 px below gridTop gives column 2,
                // row 1, so with scrollOffset 3 the index is 90 + 30 + 2 = 122; a click in a gap
                // counts as the slot before it.
                int col = (int) ((mouseX - gridLeft) / (SLOT_SIZE + GRID_GAP));
                int row = (int) ((mouseY - gridTop) / (SLOT_SIZE + GRID_GAP));

                // The grid bounds above are inclusive, so a click exactly at gridLeft + gridWidth
                // gives column 30 and is rejected here.
                if (col >= 0 && col < COLS && row >= 0 && row < VISIBLE_ROWS) {
                    int index = scrollOffset * COLS + row * COLS + col;
                    List<ItemStack> items = getFilteredItems();

                    if (index >= 0 && index < items.size()) {
                        // Nothing is sent while f_91074_ is null.
                        if (Minecraft.m_91087_().f_91074_ != null) {
                            ItemStack stack = items.get(index);
                            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                            if (itemId != null) {
                                boolean shift = m_96638_();
                                // A shift-click asks for min(m_41741_, 64) items, for example 16
                                // when m_41741_ is 16; a plain click asks for one.
                                int count = shift ? Math.min(stack.m_41741_(), 64) : 1;
                                UnrestrainedImaginationMod.NETWORK.sendToServer(new GiveItemPacket(itemId, count));
                            }
                        }
                    }
                    // Any click on a cell inside the grid is consumed, even when the index is past
                    // the end of the list.
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The scroll follows the pointer only while a drag that began on the scrollbar is active;
        // releasing the left button ends it.
        if (isDraggingScrollbar && button == 0) {
            updateScrollFromY(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            isDraggingScrollbar = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Maps the pointer height in the grid to a row offset. With maxScroll 25 and the pointer 90 px
     * into the 180 px grid, relativeY is 0.5 and scrollOffset becomes round(12.5) = 13; positions
     * outside the grid clamp to 0 or maxScroll.
     */
    private void updateScrollFromY(double mouseY) {
        // maxScroll is recomputed here and not taken from the last render.
        List<ItemStack> items = getFilteredItems();
        int totalRows = (int) Math.ceil((double) items.size() / COLS);
        maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);

        if (maxScroll <= 0) return;

        double relativeY = (mouseY - gridTop) / gridHeight;
        scrollOffset = (int) Math.round(relativeY * maxScroll);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
    }

    /**
     * Escape always closes through m_7379_. Other keys go only to the search box while
     * searchBox.m_93696_() holds, and its result is returned as is.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }

        if (searchBox.m_93696_()) {
            return searchBox.m_7933_(keyCode, scanCode, modifiers);
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Typed characters follow the same focus rule as key presses.
        if (searchBox.m_93696_()) {
            return searchBox.m_5534_(codePoint, modifiers);
        }
        return super.m_5534_(codePoint, modifiers);
    }

    /**
     * The wheel moves one row per event over the grid and scrollbar, up for a positive delta. It
     * returns true everywhere, so scroll events never reach super.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (mouseX >= gridLeft && mouseX <= scrollbarX + SCROLLBAR_WIDTH
                && mouseY >= gridTop && mouseY <= gridTop + gridHeight) {
            if (delta > 0) {
                scrollOffset = Math.max(scrollOffset - 1, 0);
            } else {
                // maxScroll here is the value from the last render or scrollbar update.
                scrollOffset = Math.min(scrollOffset + 1, maxScroll);
            }
        }
        return true;
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }
}
