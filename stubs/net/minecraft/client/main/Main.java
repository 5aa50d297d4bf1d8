// Stand-in for Minecraft's launcher, net.minecraft.client.main.Main: loads the mod the way Forge would, then plays.
package net.minecraft.client.main;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static String loadedModId;

    private Main() {}

    /** Starts the game, presses `, runs a tick, prints the open screen and, given a file name, saves that frame as PNG. */
    public static void main(String[] args) throws Exception {
        Minecraft mc = start();
        mc.pressKey(GLFW.GLFW_KEY_GRAVE_ACCENT);
        mc.runTick();
        System.out.println("打开的界面: " + (mc.f_91080_ == null ? "无" : mc.f_91080_.getClass().getName()));
        // Unlike the game's launcher, which parses its arguments as options such as --username and
        // --gameDir, this stub takes the first argument only as the PNG file name.
        if (args.length > 0) {
            Thread.sleep(250); // a frame a moment later: the screens' 200 ms fade-in is over
            ImageIO.write(mc.render(0, 0), "png", new File(args[0]));
            System.out.println("画面已保存: " + args[0]);
        }
    }

    /** Loads the mod (once per run, as the game does) and joins a new single-player world. */
    public static synchronized Minecraft start() throws Exception {
        if (loadedModId == null) {
            loadedModId = loadMod();
        }
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129880_(Level.OVERWORLD);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                overworld.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState());
            }
        }
        ServerPlayer player = new ServerPlayer(server, overworld, 0.5, 65, 0.5);
        player.permissionLevel = 4; // this world allows commands: its owner has level 4
        server.getPlayers().add(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.joinWorld(server, new LocalPlayer(new Level(Level.OVERWORLD, true), 0.5, 65, 0.5, player.m_150109_()));
        return mc;
    }

    /** What Forge does for one mod: reads mods.toml, finds and builds the @Mod class, registers the subscribers, runs setup. */
    private static String loadMod() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml = loader.getResource(MODS_TOML);
        if (toml == null) throw new IllegalStateException(MODS_TOML + " is not on the class path");
        String modId;
        try (InputStream in = toml.openStream()) {
            // Forge parses mods.toml as TOML and loads every [[mods]] entry; this stub takes only
            // the first modId it finds by pattern.
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) throw new IllegalStateException("no modId in " + toml);
            modId = matcher.group(1);
        }
        String url = toml.toString();
        URI rootUri = URI.create(url.substring(0, url.length() - MODS_TOML.length()));
        Path root = "jar".equals(rootUri.getScheme())
                ? FileSystems.newFileSystem(rootUri, Map.of()).getPath("/") : Path.of(rootUri);
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(p -> root.relativize(p).toString())
                    .filter(name -> name.endsWith(".class") && !name.equals("module-info.class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).toList();
            classes = names.stream().<Class<?>>map(name -> {
                try {
                    return Class.forName(name, false, loader);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).toList();
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + modId + "\") class"));
        modClass.getDeclaredConstructor().newInstance();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // Forge also fires other lifecycle events on the mod bus, such as FMLClientSetupEvent and
        // FMLLoadCompleteEvent; this stub posts only these two.
        modBus.post(new RegisterKeyMappingsEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        return modId;
    }
}
