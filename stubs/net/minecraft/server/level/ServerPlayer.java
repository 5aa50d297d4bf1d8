// Stand-in for Minecraft's ServerPlayer, written for this mod's calls; not the game's code.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        super(level, x, y, z, new Inventory());
        this.f_8924_ = server;
        level.addEntity(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) level; }

    /** teleportTo: into that level, at that place */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        // Only moves the entity; the game's also updates the client.
        level.removeEntity(this);
        level = target;
        target.addEntity(this);
        setPos(x, y, z);
        setRot(yRot, xRot);
    }
}
