// Stand-in for Minecraft's InventoryMenu, written for this mod's calls; not the game's code.
package net.minecraft.world.inventory;

public class InventoryMenu {

    /** broadcastChanges: the stand-in's client shares the server player's inventory, so nothing is left to send */
    public void m_38946_() {}
}
