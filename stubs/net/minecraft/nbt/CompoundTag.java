// Stand-in for Minecraft's CompoundTag, written for this mod's calls; not the game's code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putString */
    public void m_128359_(String key, String value) { values.put(key, value); }

    /** putDouble */
    public void m_128347_(String key, double value) { values.put(key, value); }

    /** putLong */
    public void m_128356_(String key, long value) { values.put(key, value); }

    /** put (a compound) */
    public void m_128365_(String key, CompoundTag value) { values.put(key, value); }

    /** getString ("" when absent) */
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** getDouble (0 when absent) */
    public double m_128459_(String key) { return values.get(key) instanceof Double d ? d : 0D; }

    /** getLong (0 when absent) */
    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    /** getCompound (an empty one when absent) */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** contains(key, type id): 4 long, 6 double, 8 string, 10 compound */
    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        return switch (type) {
            case 4 -> value instanceof Long;
            case 6 -> value instanceof Double;
            case 8 -> value instanceof String;
            case 10 -> value instanceof CompoundTag;
            default -> false;
        };
    }

    /** isEmpty */
    public boolean m_128456_() { return values.isEmpty(); }

    /** remove */
    public void m_128473_(String key) { values.remove(key); }
}
