// Stand-in for Minecraft's Player, written for this mod's calls; not the game's code.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory;
    /** inventoryMenu */
    public final InventoryMenu f_36095_ = new InventoryMenu();
    private String lastMessage;

    public Player(Level level, double x, double y, double z, Inventory inventory) {
        super(level, x, y, z);
        this.inventory = inventory;
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack m_21205_() { return inventory.f_35974_.get(inventory.selected); }

    /** displayClientMessage: printed, and the last one kept */
    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message.getString();
        System.out.println("[" + getClass().getSimpleName() + (actionBar ? " action bar] " : "] ") + lastMessage);
    }

    public String lastMessage() { return lastMessage; }

    /** drop: the stack appears as an item entity in the player's level */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addEntity(entity);
        return entity;
    }
}
