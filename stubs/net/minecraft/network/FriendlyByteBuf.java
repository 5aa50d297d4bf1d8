// Stand-in for Minecraft's FriendlyByteBuf, written for this mod's calls; not the game's code.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

/** Bytes written at the end, read from the front. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    private int readByte() {
        if (readIndex >= readable.length) {
            readable = written.toByteArray();
        }
        if (readIndex >= readable.length) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return readable[readIndex++] & 0xFF;
    }

    public void writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        written.write(bytes, 0, bytes.length);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // The game's readUtf refuses strings longer than 32767 characters; this stub reads any
        // length the VarInt gives.
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130070_(location.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeItem: the whole stack, empty or not: item, count, damage and enchantments */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // The game writes the item's numeric registry id, the count as one byte and an NBT tag;
        // this stub writes the item's name, a VarInt count, the damage and the enchantments, so
        // only its own readItem can read them.
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return this;
        m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        m_130130_(stack.m_41613_());
        m_130130_(stack.m_41773_());
        m_130130_(stack.enchantments().size());
        for (Map.Entry<Enchantment, Integer> entry : stack.enchantments().entrySet()) {
            m_130085_(ForgeRegistries.ENCHANTMENTS.getKey(entry.getKey()));
            m_130130_(entry.getValue());
        }
        return this;
    }

    /** readItem: the stack that writeItem wrote (EMPTY when it wrote an empty one) */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(m_130281_()), m_130242_());
        stack.m_41721_(m_130242_());
        for (int n = m_130242_(); n > 0; n--) {
            stack.enchantments().put(ForgeRegistries.ENCHANTMENTS.getValue(m_130281_()), m_130242_());
        }
        return stack;
    }
}
