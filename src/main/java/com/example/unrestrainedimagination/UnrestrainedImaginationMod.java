package com.example.unrestrainedimagination;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 无约束想象 - Minecraft 模组主类
 * UnrestrainedImagination Mod Main Class
 */
@Mod(UnrestrainedImaginationMod.MOD_ID)
public class UnrestrainedImaginationMod {
    
    /** 模组ID */
    public static final String MOD_ID = "unrestrainedimagination";
    
    /** 日志记录器 */
    private static final Logger LOGGER = LoggerFactory.getLogger(UnrestrainedImaginationMod.class);
    
    /** 网络协议版本 */
    private static final String PROTOCOL_VERSION = "1";
    
    /** 网络通道实例 */
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(MOD_ID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    /** 数据包ID计数器 */
    private static int packetId = 0;
    
    /**
     * 模组构造函数
     */
    public UnrestrainedImaginationMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // 注册模组事件监听器
        modEventBus.addListener(this::commonSetup);
        
        // 注册通用事件监听器
        MinecraftForge.EVENT_BUS.register(this);
        
        LOGGER.info("UnrestrainedImagination 已初始化！");
        LOGGER.info("附魔管理器功能已启用 - 按 ` 键打开");
    }
    
    /**
     * 通用设置阶段
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("UnrestrainedImagination 通用设置完成！");
        
        // 注册网络数据包
        event.enqueueWork(() -> {
            NETWORK.messageBuilder(TeleportToDeathRequestPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(TeleportToDeathRequestPacket::encode)
                .decoder(TeleportToDeathRequestPacket::decode)
                .consumerMainThread(TeleportToDeathRequestPacket::handle)
                .add();
            NETWORK.messageBuilder(TeleportToDeathResponsePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(TeleportToDeathResponsePacket::encode)
                .decoder(TeleportToDeathResponsePacket::decode)
                .consumerMainThread(TeleportToDeathResponsePacket::handle)
                .add();
            NETWORK.messageBuilder(UpdateEnchantmentsRequestPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(UpdateEnchantmentsRequestPacket::encode)
                .decoder(UpdateEnchantmentsRequestPacket::decode)
                .consumerMainThread(UpdateEnchantmentsRequestPacket::handle)
                .add();
            // 注册管理功能数据包
            NETWORK.messageBuilder(ClearDropsPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ClearDropsPacket::encode)
                .decoder(ClearDropsPacket::decode)
                .consumerMainThread(ClearDropsPacket::handle)
                .add();
            NETWORK.messageBuilder(GiveItemPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(GiveItemPacket::encode)
                .decoder(GiveItemPacket::decode)
                .consumerMainThread(GiveItemPacket::handle)
                .add();
            NETWORK.messageBuilder(MoveToTrashPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(MoveToTrashPacket::encode)
                .decoder(MoveToTrashPacket::decode)
                .consumerMainThread(MoveToTrashPacket::handle)
                .add();
            NETWORK.messageBuilder(ReturnTrashItemsPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ReturnTrashItemsPacket::encode)
                .decoder(ReturnTrashItemsPacket::decode)
                .consumerMainThread(ReturnTrashItemsPacket::handle)
                .add();
        });
    }
    
    /**
     * 构建创造模式标签页内容事件
     */
    @SubscribeEvent
    public void onBuildCreativeModeTabContents(BuildCreativeModeTabContentsEvent event) {
        // 不向任何标签页添加内容
    }
}
