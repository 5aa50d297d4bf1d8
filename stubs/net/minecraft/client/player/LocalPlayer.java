// Stand-in for Minecraft's LocalPlayer, written for this mod's calls; not the game's code.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's player: it shares the server player's inventory, as the integrated server's sync leaves it. */
public class LocalPlayer extends Player {

    /**
     * Shares the server's inventory; the game's client player keeps its own.
     */
    public LocalPlayer(Level clientLevel, double x, double y, double z, Inventory serverInventory) {
        super(clientLevel, x, y, z, serverInventory);
    }
}
