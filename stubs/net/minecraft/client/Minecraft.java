// Stand-in for Minecraft's Minecraft (the client), written for this mod's calls; not the game's code.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: its player, its screen and the integrated server; the host drives it with keys, clicks and ticks. */
public class Minecraft {
    public static final int GUI_WIDTH = 960, GUI_HEIGHT = 540;
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** screen */
    public Screen f_91080_;
    /** The host's shift key. */
    public boolean shiftDown;
    private MinecraftServer server;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** setScreen: inits the new screen at the GUI size; null closes */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Queued from any thread, run on the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public MinecraftServer getSingleplayerServer() { return server; }

    /** Joins a single-player world anew. */
    public void joinWorld(MinecraftServer server, LocalPlayer player) {
        this.server = server;
        this.f_91074_ = player;
        this.f_91080_ = null;
        this.shiftDown = false;
        tasks.clear();
    }

    /** One game tick: the server's, then the client's. */
    public void runTick() {
        server.tick();
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: to the open screen, else a click for each mapping bound to that key. */
    public void pressKey(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
            return;
        }
        KeyMapping.ALL.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
    }

    public void typeChar(char c) {
        if (f_91080_ != null) f_91080_.m_5534_(c, 0);
    }

    /** One frame of the open screen, the mouse at (mouseX, mouseY). */
    public BufferedImage render(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(GUI_WIDTH * GuiGraphics.SCALE, GUI_HEIGHT * GuiGraphics.SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.m_280509_(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF3A5A40);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, 0F);
        return image;
    }

    /** A left click (press and release) at a GUI position, after a frame drawn with the mouse there. */
    public void click(int x, int y) {
        render(x, y);
        if (f_91080_ == null) return;
        Screen screen = f_91080_;
        screen.m_6375_(x, y, 0);
        screen.m_6348_(x, y, 0);
    }

    /** A left-button drag from (x, y) to (toX, toY). */
    public void drag(int x, int y, int toX, int toY) {
        render(x, y);
        f_91080_.m_6375_(x, y, 0);
        f_91080_.m_7979_(toX, toY, 0, toX - x, toY - y);
        f_91080_.m_6348_(toX, toY, 0);
    }

    public void scroll(int x, int y, double delta) {
        render(x, y);
        f_91080_.m_6050_(x, y, delta);
    }
}
